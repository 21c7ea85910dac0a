/*
 * Command-line runner that reads each argument file as a serialized Text, scores the parser
 * against it under six settings and prints pooled precision and recall. Three evaluators load
 * different transformer rule files and share one parser. Six-slot arrays keep the summed matched,
 * oracle and system counts, one slot per setting, across all files.
 */
package chaos.tools.evaluator;

import chaos.textstructure.Text;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Main {
 
  public static void main(String args[]) {
    Text txt = new Text();
    Evaluator evaluator = new Evaluator();
    Evaluator npPpEvaluator = new Evaluator();
    Evaluator vPpEvaluator = new Evaluator();
    EvaluationResult res;
    // Slot order: 0 names ignored, 1 names checked, 2 and 3 the same at threshold 1.0, 4 the NP_PP
    // rules, 5 the V_PP rules.
    int[] intersections = new int[6];
    int[] oracles = new int[6];
    int[] evals = new int[6];
    
    
    try {
      
      evaluator.initialize("data/evaluator/all.xml");
      npPpEvaluator.initialize("data/evaluator/np-pp.xml");
      vPpEvaluator.initialize("data/evaluator/v-pp.xml");

      for (int i = 0; i < args.length; i++) {
        System.out.println(args[i]);
        
        // Each file must hold one serialized Text object; try-with-resources closes the stream
        // even when reading fails.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(args[i]))) {
          txt = (Text)in.readObject();
        }
        
        System.out.println("Names ignored, all dependencies");
        res = evaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, false, 0.0);
        intersections[0] += res.getIntersection();
        oracles[0] += res.getOracleDeps();
        evals[0] += res.getChaosDeps();
        
        System.out.println("Name checked, all dependencies");
        res = evaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, true, 0.0);
        intersections[1] += res.getIntersection();
        oracles[1] += res.getOracleDeps();
        evals[1] += res.getChaosDeps();
        
        System.out.println("Names ignored, unambiguous dependencies");
        // Threshold 1.0 lets only ICDs with plausibility of at least 1.0 into the intersection,
        // the case labeled unambiguous.
        res = evaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, false, 1.0);
        intersections[2] += res.getIntersection();
        oracles[2] += res.getOracleDeps();
        evals[2] += res.getChaosDeps();
        
        System.out.println("Name checked, unambiguous dependencies");
        res = evaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, true, 1.0);
        intersections[3] += res.getIntersection();
        oracles[3] += res.getOracleDeps();
        evals[3] += res.getChaosDeps();
        
        System.out.println("NP_PP");
        // The NP_PP and V_PP evaluators differ from the first only by rule file, so each counts
        // just the dependencies its transformer keeps.
        res = npPpEvaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, false, 0.0);
        intersections[4] += res.getIntersection();
        oracles[4] += res.getOracleDeps();
        evals[4] += res.getChaosDeps();
        
        System.out.println("V_PP");
        res = vPpEvaluator.evaluateChaosOnDependencies(txt, Evaluator.level.chunks, false, 0.0);
        intersections[5] += res.getIntersection();
        oracles[5] += res.getOracleDeps();
        evals[5] += res.getChaosDeps();
      }
      
    } 
    catch (Exception e) {
      // Any failure, including a missing file or an object that is not a Text, exits with status 1
      // before any summary is printed.
      e.printStackTrace();
      System.exit(1);
    }

    // Totals are pooled over all files, not averaged per file: 30 matches against 40 system and 50
    // oracle ICDs gives precision 0.75 and recall 0.6. Because the division is done in double, a
    // zero denominator prints NaN or Infinity instead of throwing.
    System.out.println("Names ignored, all dependencies");
    System.out.println("precision: " + ((double)intersections[0] / evals[0]) + "\t\trecall: " + ((double)intersections[0] / oracles[0]));
    System.out.println("Name checked, all dependencies");
    System.out.println("precision: " + ((double)intersections[1] / evals[1]) + "\t\trecall: " + ((double)intersections[1] / oracles[1]));
    System.out.println("Names ignored, unambiguous dependencies");
    System.out.println("precision: " + ((double)intersections[2] / evals[2]) + "\t\trecall: " + ((double)intersections[2] / oracles[2]));
    System.out.println("Name checked, unambiguous dependencies");
    System.out.println("precision: " + ((double)intersections[3] / evals[3]) + "\t\trecall: " + ((double)intersections[3] / oracles[3]));
    System.out.println("NP_PP");
    System.out.println("precision: " + ((double)intersections[4] / evals[4]) + "\t\trecall: " + ((double)intersections[4] / oracles[4]));
    System.out.println("V_PP");
    System.out.println("precision: " + ((double)intersections[5] / evals[5]) + "\t\trecall: " + ((double)intersections[5] / oracles[5]));
    
    System.out.println("*********");

    // The same figures again, scaled to percentages and separated by an ampersand.
    System.out.println("Names ignored, all dependencies");
    System.out.println("precision: " + ((double)intersections[0] / evals[0])*100 + "%" + " & recall: " + ((double)intersections[0] / oracles[0])*100 + "%");
    System.out.println("Name checked, all dependencies");
    System.out.println("precision: " + ((double)intersections[1] / evals[1])*100 + "%" + " & recall: " + ((double)intersections[1] / oracles[1])*100 + "%");
    System.out.println("Names ignored, unambiguous dependencies");
    System.out.println("precision: " + ((double)intersections[2] / evals[2])*100 + "%" + " & recall: " + ((double)intersections[2] / oracles[2])*100 + "%");
    System.out.println("Name checked, unambiguous dependencies");
    System.out.println("precision: " + ((double)intersections[3] / evals[3])*100 + "%" + " & recall: " + ((double)intersections[3] / oracles[3])*100 + "%");
    System.out.println("NP_PP");
    System.out.println("precision: " + ((double)intersections[4] / evals[4])*100 + "%" + " & recall: " + ((double)intersections[4] / oracles[4])*100 + "%");
    System.out.println("V_PP");
    System.out.println("precision: " + ((double)intersections[5] / evals[5])*100 + "%" + " & recall: " + ((double)intersections[5] / oracles[5])*100 + "%");
    
  }
  
}

/*
 * Measures how closely the parser's dependency output matches a hand-annotated oracle. initialize
 * must run first: it loads configuration, builds one parser shared by every instance through a
 * static field, and loads this instance's ICD transformer from a rule file. The Text and Paragraph
 * overloads walk down to single XDGs and sum their counts. The XDG overload reparses the oracle's
 * constituents and hands both graphs to evaluateDependencies, which projects them through the
 * transformer and counts matching dependencies with intersection.
 */
package chaos.tools.evaluator;

import RTV.utils.xml.PropsFile;

import chaos.ConfigurationHandler;
import chaos.XDG.ComplxConst;
import chaos.XDG.ConstituentList;
import chaos.XDG.Icd;
import chaos.XDG.IcdList;
import chaos.XDG.SimpleConst;
import chaos.XDG.XDG;
import chaos.processors.Parser;
import chaos.processors.ProcessorException;
import chaos.textstructure.Paragraph;
import chaos.textstructure.Text;
import chaos.tools.importers.ImporterException;
import chaos.tools.importers.plugins.icdtransformer.ICDTransformerException;
import chaos.tools.importers.plugins.icdtransformer.ICDTransformerModule;

import java.util.Vector;

public class Evaluator {

  /**
   * Static, so the first initialize call builds it and every later instance reuses it.
   */
  static Parser parser;
  ICDTransformerModule transformer;
  
  int id;
  
  public static enum level {
    simpleConsts,
    chunks
  }
  
  public void initialize(String ruleFile) {
    ConfigurationHandler.initialize();

    PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/chaos.xml");
    // Derived from the chaos.data.dir system property, which must already be set here; otherwise
    // the path begins with null.
    System.setProperty("chaos.kbdata.dir", System.getProperty("chaos.data.dir") + "/KB/it");
    PropsFile.parse(System.getenv("CHAOS_HOME") + "/data/KB/it/default.xml");
    
    if (parser == null) {
      try {
        parser = new Parser();
        parser.initialize();
      } catch (ProcessorException pe) {
        pe.printStackTrace();
        System.exit(1);
      }
    }
        
    // Each instance gets its own transformer, so evaluators built from different rule files
    // project the same parses differently.
    transformer = new ICDTransformerModule();
    try {
      transformer.initialize(ruleFile);
    }
    catch (ICDTransformerException ite) {
      ite.printStackTrace();
      System.exit(1);
    }
  }
  
  public EvaluationResult evaluateChaosOnDependencies(Text oracle, level l, boolean checkDependencyNames, double threshold) {
    int oracleTotal = 0;
    int chaosTotal = 0;
    int intersectTotal = 0;
    int num = 0;
    int added = 0;
    EvaluationResult tempRet;
    
    Vector<Paragraph> vect = oracle.getParagraphs();
    while (num < vect.size()) {
      tempRet = evaluateChaosOnDependencies(vect.get(num), l, checkDependencyNames, threshold);
      added += tempRet.getNumberOfEvaluatedXDGs();
      oracleTotal += tempRet.getOracleDeps();
      chaosTotal += tempRet.getChaosDeps();
      intersectTotal += tempRet.getIntersection();
      num++;
    }
    return new EvaluationResult(oracleTotal, chaosTotal, intersectTotal, added); 
  }
  
  public EvaluationResult evaluateChaosOnDependencies(Paragraph oracle, level l, boolean checkDependencyNames, double threshold) {
    int oracleTotal = 0;
    int chaosTotal = 0;
    int intersectTotal = 0;
    int num = 0;
    int added = 0;
    EvaluationResult tempRet;
    
    Vector<XDG> vect = oracle.getXdgs();
    while (num < vect.size()) {
      tempRet = evaluateChaosOnDependencies(vect.get(num), l, checkDependencyNames, threshold);
      added += tempRet.getNumberOfEvaluatedXDGs();
      oracleTotal += tempRet.getOracleDeps();
      chaosTotal += tempRet.getChaosDeps();
      intersectTotal += tempRet.getIntersection();
      num++;
    }
    id = oracle.getId();
    return new EvaluationResult(oracleTotal, chaosTotal, intersectTotal, added); 
  }
  
  public EvaluationResult evaluateChaosOnDependencies(XDG oracle, level l, boolean checkDependencyNames, double threshold) {
    Paragraph par; 
    String processors;
    ComplxConst c;
    
    // drop complex constituents that contain a simple constituent with a negative id
    ConstituentList csToRemove = new ConstituentList();
    for (Object o: oracle.getSetOfConstituents()) {
      c = (ComplxConst)o;
      for (Object o1: c.getSimpleConstituentList()) {
        SimpleConst c1 = (SimpleConst)o1;
        if (c1.getId() < 0) csToRemove.add(c);
      }
    }
    
    // Removal waits until the scan ends so the constituent set is not changed while being
    // iterated; the ICDs attached to each removed constituent are dropped too.
    for (Object o: csToRemove) {
      c = (ComplxConst)o;
      oracle.getSetOfConstituents().remove(o);
      oracle.getSetOfIcds().removeIcd(c);
    }
          
    // chunks reuses the oracle's own chunks and runs only VSA and SSA; simpleConsts starts from
    // the oracle's simple constituents and runs the full chain, so chunking errors also affect the
    // score.
    switch (l) {
      case chunks:
        par = new Paragraph(oracle.getSetOfConstituents());
        processors = "VSA,SSA";
      break;
      case simpleConsts:
        par = new Paragraph(oracle.getSetOfConstituents().getSimpleConstituentList());
        processors = "TEM,NER,NES,CHK,VSA,SSA";
      break;
      default:
        par = new Paragraph();
        processors = null;
    }
    
    try {
      par = parser.run(par, processors);
    }
    catch (ProcessorException pe) {
      pe.printStackTrace();
      System.exit(1);
    }
    
    // Only the first XDG of the parsed paragraph is compared against the oracle.
    return evaluateDependencies((XDG)par.getXdgs().get(0), oracle, transformer, checkDependencyNames, threshold);
  }
  
  /**
   * Both graphs pass through the same transformer before comparison. The totals are the full ICD
   * list sizes, so the threshold only changes the intersection count. Any importer failure ends
   * the process.
   */
  public static EvaluationResult evaluateDependencies(XDG systemXdg, XDG oracleXdg, ICDTransformerModule projector, boolean checkNames, double threshold) {
    try {
      oracleXdg = projector.run(oracleXdg);
    } catch (ImporterException ie) {
      ie.printStackTrace();
      System.exit(1);
    }
    try {
      systemXdg = projector.run(systemXdg);
    } catch (ImporterException ie) {
      ie.printStackTrace();
      System.exit(1);
    }
    IcdList intersect = intersection(oracleXdg.getSetOfIcds(), systemXdg.getSetOfIcds(), checkNames, threshold);
    return new EvaluationResult(oracleXdg.getSetOfIcds().size(), systemXdg.getSetOfIcds().size(), intersect.size(), 1);
  }
  
  /**
   * Keeps each l1 ICD at or above the threshold that has some l2 ICD, also at or above it, linking
   * the same constituents (and of the same type when checkNames is set). The inner loop stops at
   * the first match, so each l1 ICD counts once, though one l2 ICD may match several.
   */
  private static IcdList intersection(IcdList l1, IcdList l2, boolean checkNames, double threshold) {
    IcdList ret = new IcdList();
        
    Icd tempIcd;
    Icd temp2Icd;
    boolean found;
    
    int i = 0;
    while (i < l1.size()) {
      tempIcd = l1.getIcd(i);
      if (tempIcd.getPlausibility() >= threshold) {
        int j = 0;
        found = false;
        while ((j < l2.size()) && (!found)) {
          temp2Icd = l2.getIcd(j);
          if ((temp2Icd.getPlausibility() >= threshold) && (tempIcd.connectSameConstituents(temp2Icd))) {
            if ((!checkNames) || (tempIcd.getType().equals(temp2Icd.getType()))) {
              ret.addElement(tempIcd);
              found = true;
            }
          }
          j++;
        }
      }
      i++;
    }
    return ret;
  }
  
}

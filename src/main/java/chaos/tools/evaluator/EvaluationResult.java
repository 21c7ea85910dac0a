/*
 * Holds the counts from one dependency comparison (oracle, system, matched and XDGs compared) and
 * derives recall, precision and a weighted F-score from them.
 */
package chaos.tools.evaluator;

public class EvaluationResult {

  private int oracle = 0;
  private int chaosDeps = 0;
  private int intersection = 0;
  private int evaluatedXDGs;
  
  public EvaluationResult(int oracleDeps, int chaosDeps, int intersection, int numXDGs) {
    this.oracle = oracleDeps;
    this.chaosDeps = chaosDeps;
    this.intersection = intersection;
    this.evaluatedXDGs = numXDGs;
  }
  
  public int getOracleDeps() {
    return oracle;
  }
  
  public int getChaosDeps() {
    return chaosDeps;
  }
  
  public int getIntersection() {
    return intersection;
  }
  
  public int getNumberOfEvaluatedXDGs() {
    return evaluatedXDGs;
  }
  
  /**
   * Changes and returns this object rather than a new one, and prints the new running totals as
   * oracle:system:intersection:xdgs.
   */
  public EvaluationResult add(EvaluationResult ev) {
    oracle += ev.oracle;
    chaosDeps += ev.chaosDeps;
    intersection += ev.intersection;
    evaluatedXDGs += ev.evaluatedXDGs;
    
    System.out.println(oracle + ":" + chaosDeps + ":" + intersection + ":" + evaluatedXDGs);
    return this;
  }
  
  /**
   * Yields 0 instead of dividing when there are no oracle dependencies; 3 matched of 4 gives 0.75.
   */
  public float recall() {
    if (oracle != 0) {
      return ((float)intersection) / oracle;
    }
    else {
      return 0;
    }
  }
  
  public float precision() {
    if (chaosDeps != 0) {
      return ((float)intersection) / chaosDeps;
    }
    else {
      return 0;
    }
  }
  
  /**
   * Weighted harmonic mean: alpha 0.5 with recall 0.5 and precision 1.0 gives 1/(1+0.5) = 0.667.
   */
  public float f(float alpha) {
    if ((recall() != 0) && (precision() != 0)) {
      return 1/((alpha/recall()) + (1-alpha)/precision());
    }
    else {
      return 0;
    }
  }
  
  
}

package com.ibm.storage.ess.ni.results;

import java.util.Arrays;

/**
 * <p>
 * Result of the array-site class action that predicts sparing: for each array site asked about, in the order asked,
 * the number of spares the site would get.
 * </p>
 * <p>
 * The node agent builds the failed form of this result by reflection from its one public constructor, so the class
 * keeps exactly one.
 * </p>
 */
public class NIQueryPredictedSparingResultImpl extends NIResultImpl {

  private static final long serialVersionUID = -6119733045981172215L;

  /**
   * Predicted spare count per array site, in request order; null for a failed query.
   */
  private int[] predictResult;

  /**
   * @param predictResult the predicted spare count of each array site, in request order
   * @param successful whether the query succeeded
   * @param code the error code of a failed query
   */
  public NIQueryPredictedSparingResultImpl(int[] predictResult, boolean successful, long code) {
    super(successful, code);
    this.predictResult = predictResult;
  }

  /**
   * @return the predicted spare count of each array site, in request order
   */
  public int[] getPredictResult() {
    return predictResult;
  }

  public String toString() {
    return super.toString() + "; Predicted sparing: " + Arrays.toString(predictResult);
  }
}

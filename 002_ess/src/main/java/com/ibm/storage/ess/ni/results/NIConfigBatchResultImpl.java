package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Represents the results of a NIConfigBatch create/modify/delete operation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIConfigResult
 * @see com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConfigBatchResultImpl
extends NIConfigResultImpl
{
  private static final long serialVersionUID = 1L;

  /**
   * Set only at construction; the result never changes it afterwards.
   */
  private boolean reTry;

  /**
   * Constructor for NIConfigBatchResultImpl.
   *
   * @param NIResourceID resourceID
   * @param boolean successul
   * @param long code
   * @param boolean reTry
   * @expectedNonNull resourceID
   */
  public NIConfigBatchResultImpl(NIResourceID resourceID, boolean successful, long code, boolean reTry)
  {
    // The code is passed through unchanged; no error-code translation happens here.
    super(resourceID, successful, code);
    this.reTry = reTry;
  }

  /**
   * Returns true if the entity needs to be re-tried again.
   *
   * @return boolean - reTry
   */
  public boolean needsReTry()
  {
    // Independent of isSuccessful; a failed result need not request a retry.
    return reTry;
  }

}

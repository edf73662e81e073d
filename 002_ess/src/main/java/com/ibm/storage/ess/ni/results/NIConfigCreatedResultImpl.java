package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Represents the results of a NIConfig creation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult
 * @see com.ibm.storage.ess.ni.application.results.NIConfigResult
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConfigCreatedResultImpl
extends NIConfigResultImpl
implements NIConfigCreatedResult, NIConfigResult, NIResult
{
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for NIConfigCreatedResultImpl.
   *
   * @param resourceID
   * @param successful
   * @param code
   * @expectedNonNull resourceID
   */
  public NIConfigCreatedResultImpl(NIResourceID resourceID, boolean successful, long code)
  {
    // Adds nothing to NIConfigResultImpl; the type itself marks the result as a creation, so
    // callers can tell it apart by instanceof.
    super(resourceID, successful, code);
  }

}

package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICodeLoadResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Represents the results of a code loading operation.
 *
 * @see com.ibm.storage.ess.ni.application.results.NICodeLoadResult
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NICodeLoadResultImpl
extends NIResultImpl
implements NICodeLoadResult
{
  private static final Logger logger = NILoggerFactory.getLogger(NICodeLoadResultImpl.class);

  /**
   * Constructor for NICodeLoadResultImpl.
   *
   * @param boolean - successful
   * @param int - code
   */
  public NICodeLoadResultImpl(boolean successful, int code)
  {
    // Success flag and code are kept entirely by NIResultImpl; this class adds no state of its
    // own.
    super(successful, code);
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing super class toString() text.
   */
  @Override
  public String toString()
  {
    // Kept only to make the inherited format explicit; the output is identical to NIResultImpl's.
    return super.toString();
  }

  private static final long serialVersionUID = 1L;

}

/*
 * Carries an array of problem entries with a success flag and return code, and when built calls
 * clearSetMethods on each non-null entry.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIProblem;
import com.ibm.storage.ess.ni.application.results.NIProblemLogResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIProblemImpl;

public class NIProblemLogResultImpl extends NIResultImpl
  implements NIProblemLogResult
{
  private static final Logger logger = NILoggerFactory.getLogger(NIProblemLogResultImpl.class);

  private static final long serialVersionUID = 1L;

  /**
   * The array is kept by reference. An entry that is not an NIProblemImpl, or any exception from
   * clearSetMethods, ends the loop and is only logged, so the result is still built.
   */
  public NIProblemLogResultImpl(NIProblem[] problemLog, boolean success, int rc)
  {
    super(success, rc);

    this.problems = problemLog;
    try
    {
      if (this.problems != null)
        for (int ii = 0; ii < problemLog.length; ii++)
          if (this.problems[ii] != null)
            ((NIProblemImpl)this.problems[ii]).clearSetMethods();
    }
    catch (Exception e) {
      logger.throwable(e);
    }
  }

  public NIProblem[] getProblemLog()
  {
    return this.problems;
  }

  public String toString() {
    // A null log counts as 0 problems.
    return super.toString() + " [" + (this.problems == null ? 0 : this.problems.length) + " problems]";
  }

  protected NIProblem[] problems;
}

/*
 * Carries the result of a password-history query: the success flag and return code go to
 * NIResultImpl, and the history value is stored here.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIPasswordHistoryQueryResult;

public class NIPasswordHistoryQueryResultImpl extends NIResultImpl implements
                                                                 NIPasswordHistoryQueryResult
{
  private static final long   serialVersionUID  = 1L;
  private int         passwordHistory;

  /**
   * constructor
   * @param successful
   * @param rc
   * @param passwordHistory
   */
  public NIPasswordHistoryQueryResultImpl (boolean successful, int rc, int passwordHistory)
  {
    super (successful, rc);
    this.passwordHistory = passwordHistory;
  }
  
  public String toString()
  {
    StringBuffer sb = null;
    // On failure only the return code is printed, in hex, so rc 255 shows as ff; the stored value
    // is omitted.
    if (isSuccessful())
      sb = new StringBuffer ("Query successful and passwordHistory is: " + this.passwordHistory);
    else
      sb = new StringBuffer ("Query for passwordMinLength not successful and code is: " + Integer.toHexString (this.getCode()));
    return sb.toString();
  }

  @Override
  public int getPasswordHistory ()
  {
    // Returned whatever isSuccessful says, so check success before relying on it.
    return this.passwordHistory;
  }

}

/*
 * Carries the result of a password minimum-age query: the success flag and return code go to
 * NIResultImpl, and the age value is stored here.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIPasswordMinAgeQueryResult;

public class NIPasswordMinAgeQueryResultImpl extends NIResultImpl implements
                                                                 NIPasswordMinAgeQueryResult
{
  private static final long   serialVersionUID  = 1L;
  private int         passwordMinAge;

  /**
   * constructor
   * @param successful
   * @param rc
   * @param passwordMinAge
   */
  public NIPasswordMinAgeQueryResultImpl (boolean successful, int rc, int passwordMinAge)
  {
    super (successful, rc);
    this.passwordMinAge = passwordMinAge;
  }
  
  public String toString()
  {
    StringBuffer sb = null;
    // On failure only the return code is printed, in hex, so rc 16 shows as 10; the stored value
    // is omitted.
    if (isSuccessful())
      sb = new StringBuffer ("Query successful and passwordMinAge is: " + this.passwordMinAge);
    else
      sb = new StringBuffer ("Query for passwordMinLength not successful and code is: " + Integer.toHexString (this.getCode()));
    return sb.toString();
  }

  @Override
  public int getPasswordMinAge ()
  {
    // Returned whatever isSuccessful says, so check success first.
    return this.passwordMinAge;
  }

}

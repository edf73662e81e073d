package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIDaysToExpireQueryResult;

/**
 * Represents the results of a days-to-expire query.
 *
 * @see com.ibm.storage.ess.ni.application.results.security.NIDaysToExpireQueryResult
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIDaysToExpireQueryResultImpl
  extends NIResultImpl
  implements NIDaysToExpireQueryResult
{
  private static final long serialVersionUID = 1L;

  /**
   * days to expire.
   */
  private int daysToExpire;


  /**
   * Constructor for NIDaysToExpireQueryResultImpl.
   *
   * @param successful
   * @param code
   * @param daysToExpire int for the days to expire
   */
  public NIDaysToExpireQueryResultImpl(boolean successful, int code, int daysToExpire)
  {
    super(successful, code);
    // Stored as given; negative values are accepted.
    this.daysToExpire = daysToExpire;
  }

  /**
   * method to retrieve the days to expire output.
   *
   * @return int
   */
  public int getDaysToExpire()
  {
    return(this.daysToExpire);
  }

  /**
   * Returns a String representation of this result.
   * Overrides the toString method from NIResultImpl.
   *
   * @return String containing daysToExpire.
   */
  public String toString()
  {
    StringBuffer returnString = null;
    // On success only the day count is shown; on failure only the code, in hex.
    if(this.isSuccessful())
     returnString = new StringBuffer("Query successful and daysToExpire is: " +this.daysToExpire);
    else
     returnString = new StringBuffer("Query for daysToExpire not successful and code is: "+Integer.toHexString(this.getCode()));

    return returnString.toString();
  }

}

package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIMaxFailedLoginsQueryResult;

/**
 * <p>
   * Title: NI - Native Interface. This class implements the result of a
   * query for the maximum number of failed logins.
   * </p>
 */

public class NIMaxFailedLoginsQueryResultImpl extends NIResultImpl implements NIMaxFailedLoginsQueryResult 
{
	  /**
	   * Change the serialVersionUID if you change the semantics of the object so
	   * that older objects are not serialized with newer objects.
	   */
	  private static final long serialVersionUID = 1L;

	  private int maxFailedLogins;
	  

	  /**
	   * The count is stored even when success is false; toString then shows the code instead.
	   */
	  public NIMaxFailedLoginsQueryResultImpl(boolean success, int code, int maxFailedLogins) 
	  {
	    super (success, code);
	    this.maxFailedLogins = maxFailedLogins;
	  }

	  /* (non-Javadoc)
	   * @see com.ibm.storage.ess.ni.application.results.security.NIMaxFailedLoginsQueryResult#getMaxFailedLogins() 
	   */
	  @Override
	  public int getMaxFailedLogins()
	  {
	    return this.maxFailedLogins;
	  }


	  @Override
	  public String toString()
	  {
	    StringBuffer b;

	    if (isSuccessful())
	    {
	      b = new StringBuffer("Query successful and maxFailedLogins is: " + this.maxFailedLogins);
	    } else
	    {
	      // The code is printed in hex without a prefix.
	      b = new StringBuffer("Query for maxFailedLogins not successful and code is: " + Integer.toHexString(getCode()));
	    }

	    return b.toString();
	  }
}

/*
 * Holds the user names returned by an account listing query. The caller's Vector is stored by
 * reference and returned as is by getUserAccountNames. toString prints each name on its own line
 * on success, and otherwise prints the hex return code.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIUserAccountsQueryResult;

import java.util.List;
import java.util.Vector;

/**
 * Implementation for NIUserAccountsQueryResult
 * 
 *
 */
public class NIUserAccountsQueryResultImpl extends NIResultImpl
	implements NIUserAccountsQueryResult
{

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * List containing the userNames
	 */
	private List userNames;
	
	/**
	 * Constructor
	 * 
	 */
	public NIUserAccountsQueryResultImpl(boolean successful,
									int code, Vector usernames)
	{
		super(successful, code);
		this.userNames = usernames;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.security.NIUserAccountsQueryResult#getUserAccountNames()
	 */
	public List getUserAccountNames()
	{
		return this.userNames;
	}
	
	/**
	 * Constructs a string representation
	 */
	public String toString()
	{
		StringBuffer sbuff = null;
		if(isSuccessful())
		{
			sbuff = new StringBuffer("Query successful and userNames are: \n");
			// Elements must be Strings, or the cast throws ClassCastException. A null list throws
			// once a successful result is printed, while an empty list yields only the header.
			for(int i=0; i < this.userNames.size(); i++)
			{
				sbuff.append((String)this.userNames.get(i) + "\n");
			}
		}else
		{
			sbuff = new StringBuffer("Query for userNames not successful and code is: "+ Integer.toHexString(getCode()));
		}
		return sbuff.toString();
	
	}

}

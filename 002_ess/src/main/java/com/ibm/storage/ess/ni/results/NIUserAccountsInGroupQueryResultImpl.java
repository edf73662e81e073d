/*
 * Holds the account names returned for a group membership query. The caller's Vector is kept by
 * reference, so getUserAccountsInGroup returns that same object and any later change to it shows
 * through. toString lists each entry on its own line when the query succeeded, and otherwise shows
 * the return code in hexadecimal.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIUserAccountsInGroupQueryResult;

import java.util.List;
import java.util.Vector;

/**
 * Implementation for NIUserAccountsInGroupQueryResult
 * 
 *
 */
public class NIUserAccountsInGroupQueryResultImpl extends NIResultImpl
	implements NIUserAccountsInGroupQueryResult
{

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * User accounts in group
	 */
	private List userAccountsInGroup; 
	
	public NIUserAccountsInGroupQueryResultImpl(boolean successful,
									int code, Vector userAccounts)
	{
		super(successful, code);
		this.userAccountsInGroup = userAccounts;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.security.NIUserAccountsInGroupQueryResult#getUserAccountsInGroup()
	 */
	public List getUserAccountsInGroup()
	{
		return this.userAccountsInGroup;
	}

	/**
	 * Constructs a string representation
	 */
	public String toString()
	{
		StringBuffer sbuff = null;
		if(isSuccessful())
		{
			sbuff = new StringBuffer("Query successful and userAccountsInGroup are: \n");
			// Each element is cast to String, so a non-String element raises ClassCastException
			// and a null list raises NullPointerException. An empty list prints only the header
			// line.
			for(int i=0; i < this.userAccountsInGroup.size(); i++)
			{
				sbuff.append((String)this.userAccountsInGroup.get(i) + "\n");
			}
		}else
		{
			sbuff = new StringBuffer("Query for userAccountsInGroup not successful and code is: "+ Integer.toHexString(getCode()));
		}
		return sbuff.toString();
	
	}

}

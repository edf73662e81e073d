package com.ibm.storage.ess.ni.application.results.security;

import java.util.List;

/**
 * The interface that contains the results from a query for a user accounts in a group
 *
 */
public interface NIUserAccountsInGroupQueryResult extends NISecurityResult
{

	/**
	 * Get a list of the accounts.
	 * 
	 * @return the user accounts in group
	 */
	public abstract List getUserAccountsInGroup();
}

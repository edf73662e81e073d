package com.ibm.storage.ess.ni.application.results.security;

import java.util.List;

/**
 * The interface that contains the results from a query for a user accounts
 *
 */
public interface NIUserAccountsQueryResult extends NISecurityResult
{

	/**
	 * List of Strings for the user account names.
	 *
	 * @return the user account names
	 */
	public abstract List getUserAccountNames();
}

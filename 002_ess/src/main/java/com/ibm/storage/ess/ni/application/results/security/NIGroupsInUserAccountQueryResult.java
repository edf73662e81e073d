package com.ibm.storage.ess.ni.application.results.security;

import java.util.List;

/**
 * The interface that contains the results from a query of the groups in a user account
 *
 */
public interface NIGroupsInUserAccountQueryResult extends NISecurityResult
{

	/**
	 * Gets the list of the groups in the user account.
	 * 
	 * @return the groups in the user account
	 */
	public abstract List getGroupsInUserAccount();
}

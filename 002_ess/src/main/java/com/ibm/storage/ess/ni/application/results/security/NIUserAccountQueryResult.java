package com.ibm.storage.ess.ni.application.results.security;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;

/**
 * The interface that contains the results from a user account query
 *
 */
public interface NIUserAccountQueryResult extends NISecurityResult
{

	/**
	 * Gets the user account properties of a user account for query results of user accounts.
	 * 
	 * @return
	 * A user account's properties
	 */
	public abstract NIUserAccount getUserAccountDetail();
}

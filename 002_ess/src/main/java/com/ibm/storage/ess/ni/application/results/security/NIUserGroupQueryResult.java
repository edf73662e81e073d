package com.ibm.storage.ess.ni.application.results.security;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;

/**
 * The interface that contains the results from a user group query
 *
 */
public interface NIUserGroupQueryResult extends NISecurityResult
{

	/**
	 * Gets the user group detail.
	 * 
	 * @return the user group detail
	 */
	public abstract NIUserGroup getUserGroupDetail();
}

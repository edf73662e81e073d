package com.ibm.storage.ess.ni.application.results.security;

import java.util.List;

/**
 * The interface that contains the results from a query for a user groups
 *
 */
public interface NIUserGroupsQueryResult extends NISecurityResult
{

	/**
	 * Gets the user group names.
	 * 
	 * @return the user group names
	 */
	public abstract List getUserGroupNames();
}

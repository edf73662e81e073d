package com.ibm.storage.ess.ni.application.results.security;

/**
 * The interface that contains the results from a repository Used query
 *
 */
public interface NIRepositoryUsedQueryResult extends NISecurityResult
{

	/**
	 * Gets the boolean flag.
	 * 
	 * @return the repository used.
	 */
	public abstract boolean getRepositoryUsed();
}

package com.ibm.storage.ess.ni.application.results.security;

/**
 * The interface that contains the results from a Max Failed Logins query
 *
 */
public interface NIMaxFailedLoginsQueryResult extends NISecurityResult
{

	/**
	 * Gets the number of Max Failed Logins.
	 *
	 * @return the maximum failed login count
	 */
	public abstract int getMaxFailedLogins();
}

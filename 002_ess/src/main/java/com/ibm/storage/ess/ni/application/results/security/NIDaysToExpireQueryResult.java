package com.ibm.storage.ess.ni.application.results.security;

/**
 * The interface that contains the results from a Days To Expire query
 *
 */
public interface NIDaysToExpireQueryResult extends NISecurityResult
{

	/**
	 * Gets the number of days.
	 *
	 * @return the number of days.
	 */
	public abstract int getDaysToExpire();
}

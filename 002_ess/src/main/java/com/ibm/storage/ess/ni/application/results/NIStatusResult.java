package com.ibm.storage.ess.ni.application.results;

/**
 * Result from a status query.
 */
public interface NIStatusResult extends NIResult {

	/**
	 * 0 to 100% complete
	 * @return the percent complete
	 */
	public float getPercentComplete();
}

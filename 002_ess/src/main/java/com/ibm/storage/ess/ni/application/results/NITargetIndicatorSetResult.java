package com.ibm.storage.ess.ni.application.results;

/**
 * Indicates if a target indicator is set.
 */
public interface NITargetIndicatorSetResult extends NIResult {

	/**
	 * Return true if the target indicator is set.
	 */
	public boolean isTargetIndicsatorSet();
}

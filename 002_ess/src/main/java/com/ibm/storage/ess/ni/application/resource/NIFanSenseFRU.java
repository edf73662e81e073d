package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of a fan sense FRU.
 */

public interface NIFanSenseFRU extends NIFRU {
	/**
	 * SERVICE STATE CONSTANTS
	 */
	public static final int STATE_GOOD = 0;
	/**
	 * STATE_FAILED here is 1, while NIFRU.STATE_FAILED is 9, so the name should be qualified when
	 * used.
	 */
	public static final int STATE_FAILED = 1;

}

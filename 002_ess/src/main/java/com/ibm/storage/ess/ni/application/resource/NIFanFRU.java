package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of a fan FRU.
 */

public interface NIFanFRU extends NIFRU {

    /**
     * SERVICE STATE CONSTANTS
     */
	static final int STATE_GOOD = 0;
	/**
	 * The fan STATE_GOOD and STATE_FAILED values hide the NIFRU STATE_ONLINE and STATE_OFFLINE
	 * values that share the numbers 0 and 1.
	 */
	static final int STATE_FAILED = 1;
	/**
	 * Fan speed values use their own scale of 0 for low and 1 for high.
	 */
	static final int FAN_SPEED_LOW = 0;
	/**
	 * getFanSpeed returns one of these two values.
	 */
	static final int FAN_SPEED_HIGH = 1;


    /** Accessor Function for FanSpeed (int) */
	public int getFanSpeed();

}

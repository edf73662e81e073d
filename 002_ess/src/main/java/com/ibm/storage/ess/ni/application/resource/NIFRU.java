package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This is the model of a field replaceable unit (FRU).
 */

public interface NIFRU extends NIResource {

	/**
	 * POWER CONSTANTS
	 */
	public static final int POWER_STATE_ON = 0;
	/**
	 * These power states run from 0 to 3, with the transitional states after on and off.
	 */
	public static final int POWER_STATE_OFF = 1;
	public static final int POWER_STATE_TURNING_ON = 2;
	public static final int POWER_STATE_TURNING_OFF = 3;

	/**
	 * SERVICE STATE CONSTANTS
	 */
	public static final int STATE_ONLINE = 0;
	/**
	 * These values overlap with the STATE_NORMAL family below, so the meaning of a value depends
	 * on which state is being read.
	 */
	public static final int STATE_OFFLINE = 1;
	/**
	 * The numbers 0 to 4 here match those in NIEnclosure.
	 */
	public static final int STATE_RESUMING = 2;
	public static final int STATE_QUIESCING = 3;
	public static final int STATE_FENCED = 4;
	/**
	 * Service state constants
	 */
	public static final int STATE_NORMAL = 0;
	/**
	 * This family runs from 0 to 10, and those numbers collide with the values above.
	 */
	public static final int STATE_INSTALLING = 1;
	public static final int STATE_VERIFYING = 2;
	public static final int STATE_FORMATTING = 3;
	public static final int STATE_INITIALIZING = 4;
	public static final int STATE_CERTIFYING = 5;
	public static final int STATE_REBUILDING = 6;
	public static final int STATE_MIGRATION_TARGET = 7;
	public static final int STATE_MIGRATING_SOURCE = 8;
	public static final int STATE_FAILED = 9;
	public static final int STATE_FAILED_DEFERRED_SERVICE = 10;

    //Disk states
    public static final int STATE_NEW = 0x0101;//257 disk
    /**
     * Disk states start at 0x0101, which is 257, so they stay clear of the small service state
     * values.
     */
    public static final int STATE_MISSING = 0x0102;//258 disk
    /**
     * Each disk state is one more than the previous, so 0x0103 is 259.
     */
    public static final int STATE_MISSING_FAILED = 0x0103;//259 disk
    /**
     * STATE_REMOVED is 0x0104, which is 260.
     */
    public static final int STATE_REMOVED = 0x0104;//260 disk
    /**
     * STATE_REMOVED_FAILED is 0x0105, which is 261.
     */
    public static final int STATE_REMOVED_FAILED = 0x0105;//261 disk
    //disk believed to be inappropriate for the array position
    //(i.e. 72G in a 36 GB array group)
    public static final int STATE_INAPPROPRIATE = 0x0106;//262 disk
    /**
     * STATE_INTER_FAILED is 0x0107, which is 263.
     */
    public static final int STATE_INTER_FAILED = 0x0107;//263 disk
    /**
     * STATE_PFSED is 0x0108, which is 264.
     */
    public static final int STATE_PFSED = 0x0108;//264 disk
    /**
     * disk drives contemplated for deletion from config disk configuration.
     */
    public static final int STATE_NIXED = 0x0109;//265 disk

	/**
	 * Attention light constants
	 */
	public static final int ATTENTION_INDICATION_OFF = 0;
	public static final int ATTENTION_INDICATION_ON = 1;
	public static final int ATTENTION_INDICATION_FLASH = 2;
	
	/**
	 * Constant used to indicate that the location string for the FRU will be used instead of a rack number.
	 */
	public static final int RACK_UNKNOWN = -1;

	/**
	 * Returns the identifier of this Resource
	 * @return the ID of this resource
	 */
	@Override
	public NIResourceID getID();

    /**
     * Accessor Function for location (String)
     */
	public String getLocation();

    /**
     * Accessor Function for rack number or RACK_UNKNOWN
     */
	public int getRackNumber();

	/**
	 * Accessor Function for Service state
	 * @return an integer representing the service state
	 */
	public int getFRUState();
}

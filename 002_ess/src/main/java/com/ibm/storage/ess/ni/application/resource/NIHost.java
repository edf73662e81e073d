package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.ca.NIHostType;

/**
 * This is the model of an ESS host.
 *
 */

public interface NIHost extends NIResource {

	/**
	 * Enum Block Size
	 */
	 public static final int BLOCK_SIZE_512 = 0;
	 /**
	  * Block sizes are stored as indexes 0 and 1, standing for 512 and 520 bytes rather than the
	  * sizes themselves.
	  */
	 public static final int BLOCK_SIZE_520 = 1;
	 /**
	  * Enum Address Discovery
	  */
	 public static final int ADDRESS_DISCOVERY_REPORT_LUNS = 0;
	 /**
	  * Address discovery uses 0 for report LUNs and 1 for LUN polling.
	  */
	 public static final int ADDRESS_DISCOVERY_LUN_POLLING = 1;

	/**
	 * Enum HostState
	 */
	public static final int STATE_OFFLINE = 0;
	/**
	 * Here offline is 0 and online is 1, the reverse of the online and offline codes in NIFRU and
	 * NIEnclosure.
	 */
	public static final int STATE_ONLINE = 1;
	
    /**
     * Returns the host adapter type of the host.
     *
     * @return int
     */
	int getType();

    /**
     * Returns the host type of this host.
     *
     * @return NIHostType
     */
	public NIHostType getHostType();

    /**
     * Returns the user provided name of this host.
     *
     * @return java.lang.String
     */
	public String getName();


    /**
     * Returns the current number of volumes on the host.
     *
     * @return int : number of volumes as an integer
     */
	public int getNumVols();
	
	/**
     * Returns the state of the Host on the ESS.
     *
     * @return int
     */
	public int getState();
	
    /**
     * Sets the name of this host.
     *
     * @param userName
     */
	public void setName(String userName);
	
}

package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

public interface NIArray extends NIResource, NIDiskClassConstants, NIDiskFormFactorConstants
{
	/**
	 * Data state codes returned by getDataState; values are distinct integers, not bit flags.
	 */
	public static final int DATA_STATE_NORMAL = 0;
	public static final int DATA_STATE_DEGRADED = 1;
	public static final int DATA_STATE_READ_ONLY = 2;
	public static final int DATA_STATE_FAILED = 3;
	public static final int DATA_STATE_REPAIRING = 4;
	public static final int DATA_STATE_INACCESSIBLE = 5;
	
	/**
	 * Status codes returned by getArrayStatus. These share names with NIArraySite but that
	 * interface also has initializing and unavailable variants at different values.
	 */
	public static final int STATUS_ASSIGNED = 0;
	public static final int STATUS_UNASSIGNED = 1;
	public static final int STATUS_UNAVAILABLE = 2;

	/**
	 * Pending action codes returned by getPendingAction.
	 */
	public static final int PENDING_ACTION_DEFAULT = 0;
	public static final int PENDING_ACTION_DELETE = 1;
	
	@Override
	public NIResourceID getID();
	public NIRankID getRankID();
	
	public String            getSerialNumber();
	public NIRaidType        getRaidType();
    /**
     * Disk layout per array site, such as counts of data, parity and spare drives.
     */
    public NIArraySiteConfiguration[] getArraySiteConfiguration();
	public NIArraySiteID[]   getArraySites();
	/**
	 * Device adapter pair ID; compare getDAPairType, which is a type code rather than an ID.
	 */
	public int               getDeviceAdapterPairID();
	/**
	 * Returned as int here, while NIArraySite.getDiskInterfaceRate returns long.
	 */
	public int               getDiskCapacity();
	public int               getDiskRPM();
	public String            getDiskInterfaceType();
	public int               getDiskInterfaceRate();
	/**
	 * One of the NIDiskClassConstants values, which the interface inherits.
	 */
	public int               getDiskClass();
	
	/**
	 * Returns the current status of this array. Exactly one of {@link #STATUS_ASSIGNED STATUS_ASSIGNED},
	 * {@link #STATUS_UNASSIGNED STATUS_UNASSIGNED} or {@link #STATUS_UNAVAILABLE STATUS_UNAVAILABLE}.
	 * 
	 * @return An integer representing the state of this array.
	 */
	int getArrayStatus();
	
	/**
	 * Returns the position within the rank of this array. For a non-high performance flash array, the return code is
	 * always 0. Otherwise, this value is 0 or 1 based on if the high performance flash array represents rank A or B.
	 * 
	 * @return 0 for non-high performance flash array; 0 or 1 for high performance flash array.
	 */
	int getRankPosition();
	
	/**
	 * Determines the current data state of this array. The result will be exactly one of
	 * {@link #DATA_STATE_NORMAL DATA_STATE_NORMAL}, {@link #DATA_STATE_DEGRADED DATA_STATE_DEGRADED},
	 * {@link #DATA_STATE_READ_ONLY DATA_STATE_READ_ONLY}, {@link #DATA_STATE_FAILED DATA_STATE_FAILED}
	 * {@link #DATA_STATE_REPAIRING DATA_STATE_REPAIRING} or {@link #DATA_STATE_INACCESSIBLE DATA_STATE_INACCESSIBLE}.
	 * 
	 * @return Data state of this array.
	 */
	int getDataState();

	/**
	 * To check if the disk configured in this array supports encryption or not.
	 * @return true if supported, false otherwise
	 */
	boolean isDiskEncryptionSupported();
	
	/**
	 * Returns the form factor of disks configured in this array. The return value is one of the defined constants in
	 * {@link NIDiskFormFactorConstants}.
	 * 
	 * @return Form factor of disks configured in this array.
	 */
	public int getDiskFormFactor();

	/**
	 * Returns the DA pair type of this array. The return value is one of the defined constants in
	 * {@link NIDeviceAdapterFRU}
	 * 
	 * @return DA Pair type 
	 */
	public int getDAPairType();
	
	/**
	 * Gets special array disk action when reconfig path groups. The result will be exactly one of
	 * {@link #PENDING_ACTION_DEFAULT PENDING_ACTION_DEFAULT} or
	 * {@link #PENDING_ACTION_DELETE PENDING_ACTION_DELETE}.
	 * 
	 * @return PENDING ACTION of this array.
	 */
	public int getPendingAction();
}

package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

/**********************************************************************************
 * This interface is designed to describe a disk MA (Managed Array).
 **********************************************************************************
 */
public interface NIMArray extends NIResource, NIDiskClassConstants, NIDiskFormFactorConstants {

	// Data States
	public static final int DATA_STATE_NORMAL = 0;
	/**
	 * Values returned by getDataState.
	 */
	public static final int DATA_STATE_DEGRADED = 1;
	public static final int DATA_STATE_READ_ONLY = 2;
	public static final int DATA_STATE_FAILED = 3;
	public static final int DATA_STATE_REPAIRING = 4;
	public static final int DATA_STATE_INACCESSABLE = 5;

	// Configuration States.
	public static final int CONFIG_STATE_UNASSIGNED = 2;
	/**
	 * Values returned by getConfigState. The codes are not in order of meaning and have gaps (7 is
	 * unused), so compare against the named constants and never by range.
	 */
	public static final int CONFIG_STATE_UNASSIGNED_FORMATTING = 21;
	public static final int CONFIG_STATE_UNASSIGNED_UNAVAILABLE = 22;
	public static final int CONFIG_STATE_NORMAL = 0;
	public static final int CONFIG_STATE_CONFIGURING = 1;
	public static final int CONFIG_STATE_DECONFIGURING = 5;
	public static final int CONFIG_STATE_RESERVED = 3;
	public static final int CONFIG_STATE_DEPOPULATING = 4;
	public static final int CONFIG_STATE_INTERNAL_ERRORS = 6;
	public static final int CONFIG_STATE_DEPOPULATION_ERROR = 8;
	public static final int CONFIG_STATE_UNASSIGNED_CONFIGURED = 56;

	// Pending actions
	public static final int PENDING_ACTION_NONE = 0;
	/**
	 * Values returned by getPendingAction.
	 */
	public static final int PENDING_ACTION_ASSIGN = 1;
	public static final int PENDING_ACTION_ASSIGN_RESERVED = 2;
	public static final int PENDING_ACTION_FORMAT = 3;

	/*
	 * Interface methods. ------------------------------------------------
	 *-------------------------------------------------------------------
	 */

	/**
	 * This method returns the resource ID of the array.
	 * @return resource id.
	 */
	@Override
	public NIResourceID getID();

	/**
	 * This method returns the Array data state.
	 * @return array data state.
	 */

	public int getDataState();

	/**
	 * This method returns the Array configuration state, depending the operation performed over the array.
	 * @return array configuration state.
	 */

	public int getConfigState();

	/**
	 * This method returns the Array Site ID that an Array belongs to.
	 * @return array site id.
	 */
	public NIArraySiteID getArraySiteID();

	/**
	 * This method returns the MArray ID
	 * @return MARRAY ID
	 */

	public NIArrayID getArrayID();

	/**
	 * This method returns the RankID that the object represents.
	 * @return rank id.
	 */
	public NIRankID getRankID();

	/**
	 * This method returns the array of disk serial numbers for this array.
	 * @return disk serial number strings.
	 */
	public String [] getDiskSerialNumbers();

	/**
	 * This method returns the managed array Device Adapter Pair ID.
	 * @return DA Pair ID
	 */

	public NIDeviceAdapterPairID getDeviceAdapterPairID();

	/**
	 * This method returns the disk capacity in Gigabytes.
	 * @return capacity
	 */

	public int getDiskCapacity();

	/**
	 * This method returns the RPM for the disks in this array.
	 * @return speed.
	 *
	 */
	public int getDiskRPM();


	/**
	 *
	 * @return interface description
	 */
	public String getDiskInterfaceType();


	/**
	 *
	 * @return interface rate in bits per second.
	 */
	public long getDiskInterfaceRate();

	/**
	 * Get disk class.
	 *
	 *
	 * @return disk class.
	 */
	public int getDiskClass();

	/**
	 * Get disk form factor.
	 *
	 *
	 * @return disk form factor
	 */
	public int getDiskFormFactor();


	/**
	 * This method returns the array serial number.
	 * @return serial number
	 */
	public String getSerialNumber();

	/**
	 * This method returns the managed array RAID type.
	 * @return RAID type
	 */
	public NIRaidType getRaidType();

	/**
	 * This method returns the managed array site configuration.
	 * @return configuration enum
	 */

	public NIArraySiteConfiguration getArraySiteConfiguration();

	/**
	 * This method returns the managed array extent pool affiliation.
	 * @return NIExtentPoolID
	 */
	public NIExtentPoolID getExtentPoolID();

	/**
	 * This method returns the rank group if associated with this array.
	 * @return rank group
	 */
	public int getRankGroup();



	/**
	 *  This method returns the Array extent type.
	 * @return extent Type.
	 */
	public NIExtentType getExtentType();

	/**
	 * This method returns how many extents are associated with this array.
	 * @return number of extents
	 */

	public long getNumExtents();

	/**
	 * This method returns true if array supports disk encryption.
	 *
	 * @return true or false
	 */
	public boolean isDiskEncryptionSupported();

	/**
	 * This method returns the encryption group assigned to a MArray object.
	 *
	 * @return encryption group
	 */
	public NIEncryptionGroupID getEncryptionGroupID();


    /**
     *
     * If the data state or config state tells you there is a problem with an array,
     * this call will return a message id that points to a more definitive description
     * of the problems associated with the array.
     *
     */
    public int getErrorCode();

	/**
	 * One of the PENDING_ACTION constants.
	 */
	public int getPendingAction();
    /**
     * Extent pool a pending action is aimed at.
     */
    public NIExtentPoolID getTargetExtentPool();
}

package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * This interface defines a disk fru
 *
 */
public interface NIStorageDeviceFRU extends NIFRU, NIDiskClassConstants, NIDiskFormFactorConstants {

	/**
	 * Drive state codes 0 to 9; STATE_FAILED_DEFERRED_SERVICE (10) is declared below.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_INSTALLING = 1;
	public final static int STATE_VERIFYING = 2;
	public final static int STATE_FORMATTING = 3;
	public final static int STATE_INITIALIZING = 4;
	public final static int STATE_CERTIFYING = 5;
	public final static int STATE_REBUILDING = 6;
	public final static int STATE_MIGRATION_TARGET = 7;
	public final static int STATE_MIGRATING_SOURCE = 8;
	public final static int STATE_FAILED = 9;
    /** 
     * This state is a DDM state associated with a FAILED_UPDATE_PENDING service
     * state.  The DDM state does not affect the treatment of the DDM for
     * service.
     */
    public final static int STATE_FAILED_DEFERRED_SERVICE = 10;
	
    /**
     * Codes for getDiskUsage, in the same order as its documented 0 to 4 list.
     */
    public final static int DISK_USAGE_UNASSIGNED = 0;
	public final static int DISK_USAGE_UNCONFIGURED = 1;
	public final static int DISK_USAGE_SPARE_REQUIRED = 2;
	public final static int DISK_USAGE_SPARE_NOT_REQUIRED = 3;
	public final static int DISK_USAGE_ARRAY_MEMBER = 4;

    /**
     * The DDM is not approved for service.
     */
	public final static int SERVICE_STATE_NO_SERVICE = 0;
	
	/**
	 * Service state codes for getServiceState, 0 to 3.
	 */
	public final static int SERVICE_STATE_INSTALL = 1;
	
    /**
     * The DDM is approved to service.
     */
	public final static int SERVICE_STATE_REPAIR = 2;
    public final static int SERVICE_STATE_FORMAT_ARRAY_SITE = 3;

    
	/**
	 * An ID for the disk, encoding the enclosure number, the disk controller
	 * card in the enclosure and the disk number.
	 * @return An int representing the enclosure and disk the device is located in.
	 */
	public int getDiskIdentifier();
	
	/**
	 * An int indicating the enclosure number the device is attached to.
	 * @return The enclosure number.
	 */
	public int getEnclosureNumber();
	
	/**
	 * An int array with the enclosure number, interface card, and disk port
	 * number.
	 * @return An int array containing the enclosure number, card number, and port number.
	 */
	public int[] getInterfaceIdentifier();
	
	/**
	 * An int representing the device adapter pair that provides connectivity to this disk
	 * @return An int representing the device adapter pair connectivity.
	 */
	public int getDeviceAdapterPairID();
	
	/**
	 * An int representing the disk capacity in gigabytes
	 * @return An int representing the disk capacity.
	 */
	public int getDiskCapacity();
	
	/**
	 * An int representing the disk RPM
	 * @return An int representing the disk RPM
	 */
	public int getDiskRPM();
	
	/**
	 * A String representing the disk I/F type.
	 * @return A String representing the disk I/F type.
	 */
	public String getDiskInterfaceType();

	/**
	 * An int representing the disk I/F rate in gigabits per second
	 * @return An int representing the disk I/F rate
	 */
	public int getDiskInterfaceRate();
		
	/**
	 * Represents the usage for the disk. Contains the disk usage for this device. 
	 * The following values apply:
	 * <ul>
	 * <li> 0 = Disk is unassigned. </li>
	 * <li> 1 = Not GB' or GB'=0 (This disk should not be configured due to a
	 *           capacity that does not match the disk group's capacity.) </li>
	 * <li> 2 = Disk failed SSC and needs to be replaced with new disk. </li>
	 * <li> 3 = Disk that has not failed and does not need to be replaced. </li>
	 * <li> 4 = Disk is a member of an array site. </li>
	 * </ul>
	 * @return An int representing the disk's usage
	 */
	public int getDiskUsage();
	
	/**
	 * An int representing the position of the disk in the array site.
	 * @return The position of the disk in the array site.
	 */
	public int getArraySitePosition();
	
	/**
	 * The array site association for this disk (if any.)
	 * @return The array site ID.
	 */
	public NIArraySiteID getArraySite();
	
	/**
	 * A string representation of the disk's serial number.  This may
	 * be blank/null if the disk is newly installed, or if this
	 * disk represents where it used to be prior to a migration
	 * operation (it may or may not be a member of the array site in
	 * either case.)
	 * @return The serial number of the disk (as a String.)
	 */
	public String getMigrationDiskSerialNumber();
	
	/**
	 * A string representation of the disk's serial number.
	 * @return The serial number of the disk (as a String.)
	 */
	public String getDiskSerialNumber();

	/**
	 * @return The disk class as defined by the NIDiskClassConstants.
	 */
	public int getDiskClass();
	
	/**
	 * The name of the disk.
	 * @return The name of the disk.
	 */
	public String getDdmName();
	
	/**
	 * The binary service state for the drive.
	 * @return The service state of the drive.
	 */
	public int getServiceState();

	/**
	 * The enclosure ID to which this device is attached
	 * @return The enclosure's identifier
	 */
	public NIEnclosureID getEnclosureID();
	
	/**
	 * A disk can be attached in single or dual loop mode. This method indicates whether
	 * it is attached in single or dual loop mode. It returns one of three values:
	 * <ul>
	 * <li>0 = unknown</li>
	 * <li>1 = single loop</li>
	 * <li>2 = dual loop</li>
	 * </ul>
	 * @return An int representing the dual loop state of the disk.
	 */
	public int getDualLoop();
	
	/**
	 * Sets the loop mode the disk is attached in.
	 * @param dualLoop The dual loop mode the disks are attached in.
	 */
	public void setDualLoop(int dualLoop);
	
	/**
	 * Retrieves the time in of this disk.
	 * @return The time in.
	 */
	public String getTimeIn();
	
	/**
	 * Retrieves the time out of this disk.
	 * @return The time out.
	 */
	public String getTimeOut();
	
	/**
	 * The ddm type for the drive.
	 * @return A string representing the drive type.
	 */
	public String getDDMType();
	
	/**
	 * The part number
	 * @return The part number.
	 */
	public String getPartNumber();
	
	/**
	 * Get the physical engineering change level.
	 * @return A String describing the physical engineering change level.
	 */
	public String getECLevel();

	/**
	 * Get the firmware level code.
	 * @return A String describing the firmware level code.
	 */
	public String getFirmwareLevel();
	
	/**
	 * Whether this drive supports encryption.
	 */
	public boolean isDiskEncryptionSupported();
	
	/**
	 * Form factor code, as defined by the inherited NIDiskFormFactorConstants.
	 */
	public int getDiskFormFactor();
	
	/**
	 * @return The Device adapter Pair Type.
	 */
	public int getDAPairType();

}

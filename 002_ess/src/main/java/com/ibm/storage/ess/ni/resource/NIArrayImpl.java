package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * An implementation of <code>NIArray</code>.
 */
public class NIArrayImpl extends NIResourceImpl implements NIArray {
	
    /**
     * Leave this value as it is while the serialized form stays compatible, or older streams will
     * no longer read.
     */
    private static final long serialVersionUID = 1L;
	/**
     * Array id.
     */
    protected NIArrayID id;
    /**
     * Rank id.
     */
    protected NIRankID rankID;
    /**
     * Serial number of the resource.
     */
    protected String serialNumber;
    /**
     * Raid type.
     */
    protected NIRaidType raidType;
    /**
     * Array site configuration.
     */
    protected NIArraySiteConfiguration arraySiteConfiguration[];
    /**
     * Array sites.
     */
	protected NIArraySiteID arraySite[];
    /**
     * Device adapter pair id.
     */
	protected int deviceAdapterPairID;
    /**
     * Disk capacity.
     */
	protected int diskCapacity;
    /**
     * Disk RPM.
     */
	protected int diskRPM;
    /**
     * Interface type.
     */
	protected String diskInterfaceType;
    /**
     * Interface rate.
     */
	protected int diskInterfaceRate;
    /**
     * Disk class.
     */	
	protected int diskClass = -1;
    /**
     * Array status.
     */		
	protected int arrayStatus;
    /**
     * Rank position.
     */		
	protected int rankPosition;
    /**
     * Data state.
     */		
	protected int dataState;
    /**
     * Encryption supported
     */		
	protected boolean encryptionSupported;	
    /**
     * Disk Form Factor
     */		
	protected int diskFormFactor;
    /**
     * DA Pair type
     */		
	protected int daPairType;
	
	/**
	 * Zero unless set through the full constructor or setPendingAction.
	 */
	protected int pendingAction = 0;
				    
	 /**
     * Constructs a <code>NIArrayImpl</code> instance with the specified parameters. 
     * @param id The array id.
     * @param rankID The rank id.
     * @param serialNumber The serialNumber of the resource.
     * @param raidType The raid type of the array.
     * @param arraySiteConfiguration The array site configuraiton.
     * @param arraySite The array sites.
     * @param deviceAdapterPairID The device adapter pair id.
     * @param diskCapacity The disk capacity of the array.
     * @param diskRPM The disk rpm of the array.
     * @param diskInterfaceType The type of interface.
     * @param interfaceRate The interface rate of the disks in the array.
     * @param arrayStatus The status of the array.
     * @param rankPosition The position of the rank. 
     * @param dataState Data state of the array. 
     * @param encryptionSupported Encryption support for array
     * @param diskFormFactor form factor of disks in the array
     */
	public NIArrayImpl(NIArrayID id, NIRankID rankID, String serialNumber, NIRaidType raidType, 
					   NIArraySiteConfiguration arraySiteConfiguration[], NIArraySiteID arraySite[], int deviceAdapterPairID, int diskCapacity,
					   int diskRPM, String diskInterfaceType, int interfaceRate, int diskClass,
					   int arrayStatus, int rankPosition, int dataState, boolean encryptionSupported, int diskFormFactor, 
					   int daPairType, int pendingAction) {
		// Arrays are stored by reference, so later changes made by the caller to them show up in
		// this object.
		this.arraySite = arraySite;
		this.raidType = raidType;
		this.id = id;
		this.rankID = rankID;
		this.serialNumber = serialNumber;
		this.arraySiteConfiguration = arraySiteConfiguration;		
		this.deviceAdapterPairID = deviceAdapterPairID;
		this.diskCapacity = diskCapacity;
		this.diskRPM = diskRPM;
		this.diskInterfaceType = diskInterfaceType;
		this.diskInterfaceRate = interfaceRate;
		this.diskClass = diskClass;
		this.arrayStatus = arrayStatus;
		this.rankPosition = rankPosition;
		this.dataState = dataState;
		this.encryptionSupported = encryptionSupported;
		this.diskFormFactor = diskFormFactor;
		
		this.daPairType = daPairType;
		
		// DA pair type 3 forces disk class 10
		if (daPairType == 3) { 
			this.diskClass = 10;
		}
		this.pendingAction = pendingAction;
	}
	
	/**
	 * Default constructor.
	 */
	public NIArrayImpl() {
	}
	
	/**
	 * Returns the array id.
	 * @return The array id.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getID()
	 */
	public NIResourceID getID() {
		return id;
	}
	/**
	 * Returns the id of the rank which this array belongs to.
	 * @return The rank id the array is on.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getRankID()
	 */
	public NIRankID getRankID() {
		return rankID;
	}
	/**
	 * Returns the serial number of the resource.
	 * @return The serial number of the resource.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getSerialNumber()
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * Returns the raid type of the array.
	 * @return The raid type of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getRaidType()
	 */
	public NIRaidType getRaidType() {
		return raidType;
	}
	/**
	 * Returns the array site configuration.
	 * @return The array site configuration.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getArraySiteConfiguration()
	 */
	public NIArraySiteConfiguration[] getArraySiteConfiguration() {
		return arraySiteConfiguration;
	}
	/**
	 * Returns the array sites.
	 * @return The array sites.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getArraySites()
	 */
	public NIArraySiteID[] getArraySites() {
		return arraySite;
	}
	/**
	 * Returns the device adapter pair id.
	 * @return The device adapter pair id.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDeviceAdapterPairID()
	 */
	public int getDeviceAdapterPairID() {
		return deviceAdapterPairID;
	}
	/**
	 * Returns the disk capacity of the array.
	 * @return The disk capacity of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDiskCapacity()
	 */
	public int getDiskCapacity() {
		return diskCapacity;
	}
	/**
	 * Returns the disk rpm of the array.
	 * @return The disk rpm of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDiskRPM()
	 */
	public int getDiskRPM() {
		return diskRPM;
	}
	/**
	 * Returns the disk interface type of the array.
	 * @return The disk interface type of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDiskInterfaceType()
	 */
	public String getDiskInterfaceType() {
		return diskInterfaceType;
	}
	/**
	 * Returns the interface rate of the disks in the array.
	 * @return The interface rate of the disks in the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDiskInterfaceRate()
	 */
	public int getDiskInterfaceRate() {
		return diskInterfaceRate;
	}
	/**
	 * Returns the disk class of the disks in the array.
	 * @return The disk class of the disks in the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDiskClass()
	 */
	public int getDiskClass() {
		return diskClass;
	}
	/**
	 * Returns the status of the array.
	 * @return The status of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getArrayStatus()
	 */
	public int getArrayStatus() {
		return arrayStatus;
	}
	/**
	 * Returns the positin of the rank which this array belongs to.
	 * @return The position of the rank which this array belongs to.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getRankPosition()
	 */
	public int getRankPosition() {
		return rankPosition;
	}
	/**
	 * Returns the data state of the array. 
	 * @return The data state of the array.
	 * @see com.ibm.storage.ess.ni.application.resource.NIArray#getDataState()
	 */
	public int getDataState() {
		return dataState;
	}

	/**
	 * Sets the array id.
	 * @param id The array id.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getID()
	 */
	public void setID(NIResourceID id) {
		// Throws ClassCastException if the id is not an NIArrayID. Unlike the other setters, it
		// records no change.
		this.id = (NIArrayID) id;
	}
	/**
	 * Sets the rank id.
	 * @param rankID the the rank id.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getRankID()
	 */
	public void setRankID(NIRankID rankID) {
		addChangedMethod("setRankID");
		this.rankID = rankID;
	}
	/**
	 * Sets the serial number of the array.
	 * @param serialNumber The serial number of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getSerialNumber()
	 */
	public void setSerialNumber(String serialNumber) {
		addChangedMethod("setSerialNumber");
		this.serialNumber = serialNumber;
	}
	/**
	 * Sets the raid type of the array.
	 * @param raidType The raid type of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getRaidType()
	 */
	public void setRaidType(NIRaidType raidType) {
		addChangedMethod("setRaidType");
		this.raidType = raidType;
	}
	/**
	 * Sets the array site configuration of an array. 
	 * @param arraySiteConfiguration The array site configuration of an array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getArraySiteConfiguration()
	 */
	public void setArraySiteConfiguration(NIArraySiteConfiguration[] arraySiteConfiguration) {
		addChangedMethod("setArraySiteConfiguration");
		this.arraySiteConfiguration = arraySiteConfiguration;
	}
	/**
	 * Sets the array sites of the array.
	 * @param arraySite The array sites of the array. 
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getArraySites()
	 */
	public void setArraySiteIDs(NIArraySiteID[] arraySite) {
		addChangedMethod("setArraySiteIDs");
		this.arraySite = arraySite;		
	}
	/**
	 * Sets the device adapter pair id of the array.
	 * @param deviceAdapterPairID The device adapter pair id of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDeviceAdapterPairID()
	 */
	public void setDeviceAdapterPairID(int deviceAdapterPairID) {
		addChangedMethod("setDeviceAdapterPairID");
		this.deviceAdapterPairID = deviceAdapterPairID;
	}
	/**
	 * Sets the disk capacity of the array.
	 * @param diskCapacity The disk capacity of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDiskCapacity()
	 */
	public void setDiskCapacity(int diskCapacity) {
		addChangedMethod("setDiskCapacity");
		this.diskCapacity = diskCapacity;
	}
	/**
	 * Sets the disk rpm of the array.
	 * @param diskRPM the disk rpm of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDiskRPM()
	 */
	public void setDiskRPM(int diskRPM) {
		addChangedMethod("setDiskRPM");
		this.diskRPM = diskRPM;
	}
	/**
	 * Sets the disk interface type of the array.
	 * @param diskInterfaceType The disk interface type of the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDiskInterfaceType()
	 */
	public void setDiskInterfaceType(String diskInterfaceType) {
		addChangedMethod("setDiskInterfaceType");
		this.diskInterfaceType = diskInterfaceType;
	}
	/**
	 * Sets the disk class of the disks in the array.
	 * @param diskClass The disk class of the disks in the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDiskClass()
	 */
	public void setDiskClass(int diskClass) {
		// Called directly, this setter does not apply the daPairType 3 rule that the constructor
		// enforces.
		addChangedMethod("setDiskClass");
		this.diskClass = diskClass;
	}
	/**
	 * Sets the interface rate of the disks in the array.
	 * @param diskInterfaceRate The interface rate of the disks in the array.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDiskInterfaceRate()
	 */
	public void setDiskInterfaceRate(int diskInterfaceRate) {
		// Only the interface rate setter has a name that differs from its constructor parameter,
		// interfaceRate.
		addChangedMethod("setDiskInterfaceRate");
		this.diskInterfaceRate = diskInterfaceRate;
	}
	/**
	 * Set the arrays status
	 * @param arrayStatus
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getArrayStatus()
	 */
	public void setArrayStatus(int arrayStatus) {
		addChangedMethod("setArrayStatus");
		this.arrayStatus = arrayStatus;
	}
	/**
	 * Sets the position of the rank which this array belongs to of an array.
	 * @param rankPosition The position of the rank which this array belongs to.
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getRankPosition()
	 */
	public void setRankPosition(int rankPosition) {
		addChangedMethod("setRankPosition");
		this.rankPosition = rankPosition;
	}
	/**
	 * Sets the data state of an array.
	 * @param dataState Data state of the array. 
	 * @see com.ibm.storage.ess.ni.resource.NIArrayImpl#getDataState()
	 */
	public void setDataState(int dataState) {
		addChangedMethod("setDataState");
		this.dataState = dataState;
	}
	   
	/**
	 * There are no setters for encryptionSupported, diskFormFactor or daPairType; those are fixed
	 * by the full constructor.
	 */
	public void setPendingAction(int pendingAction) {		
		addChangedMethod("setPendingAction");			
		this.pendingAction = pendingAction;
	}
    
    // during deserialization, 0 is not a valid diskClass
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        
        // correct the diskClass, if necessary
        if (diskClass == 0) {
            // Runs only on deserialization, after the default read; a diskClass of 0 is turned
            // into 1, while -1 and all other values are kept.
            diskClass = 1;
        }
    }

	public String toString() {	
		StringBuffer s = new StringBuffer("NIArray: [");
		
		String sc = null;
		
		// A null configuration array prints as "null". A null element inside it would throw
		// NullPointerException.
		if (arraySiteConfiguration != null) {
			sc = "{ ";
			for (int i = 0; i < arraySiteConfiguration.length; i++) {
				sc	+= arraySiteConfiguration[i].toString() + " ";
			}
			sc	+= "}";
		}
		
		s.append("id = " + id + ", ");
		// A null or empty site array prints as null, and only the first two sites are ever
		// printed.
		if (arraySite == null || arraySite.length < 2) {
            s.append("arraySite = " + (arraySite == null || arraySite.length == 0 ? null : arraySite[0]) + ", ");
        } else {
            s.append("arraySite1 = " + arraySite[0] + ", ");
            s.append("arraySite2 = " + arraySite[1] + ", ");
        }					
		s.append("raidType = " + raidType + ", ");
		s.append("rankID = " + rankID + ", ");
		s.append("serialNumber = " + serialNumber + ", ");
		s.append("arraySiteConfiguration = " + sc + ", ");		
		s.append("deviceAdapterPairID = " + deviceAdapterPairID + ", ");
		s.append("diskCapacity = " + diskCapacity + ", ");
		s.append("diskRPM = " + diskRPM + ", ");
		s.append("diskInterfaceType = " + diskInterfaceType + ", ");
		s.append("diskInterfaceRate = " + diskInterfaceRate + ", ");
		s.append("diskClass = " + diskClass + ", ");
		s.append("arrayStatus = " + arrayStatus + ", ");
		s.append("rankPosition = " + rankPosition + ", ");
		s.append("dataState = " + dataState + ", ");
		// Has no space after the comma, unlike the other fields.
		s.append("encryptionSupported = " + encryptionSupported + ",");
		s.append("diskFormFactor = " + diskFormFactor + ", ");
		s.append("daPairType = " + daPairType + ", ");
		s.append("pendingAction = " + pendingAction + "]");
		
		return s.toString();
	}
	
	public boolean isDiskEncryptionSupported() {
		return encryptionSupported;
	}
	
	public int getDiskFormFactor() {
		return diskFormFactor;
	}
	
	public int getDAPairType() {
		return daPairType;
	}
	
	public int getPendingAction() {	
		return pendingAction;
	}

}

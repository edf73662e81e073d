package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.application.resource.NIMArray;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

/**
 * NIMArrayImpl class is an instance of NIMArray.
 */
public class NIMArrayImpl extends NIResourceImpl
implements NIMArray
{
	/**
	 * Serialization ties this version value to the non-transient fields below; adding or removing
	 * a field changes what an older stream can fill in.
	 */
	private static final long serialVersionUID = 1L;
    
    /*
     * Object variables
     */
    protected NIMArrayID id;
    /**
     * The ID fields are kept apart from the cross reference objects so the relationships survive
     * serialization even when the referenced objects do not.
     */
    protected NIArraySiteID arraySiteId;
    protected NIArrayID arrayID;
    protected NIRankID rankID;
    /**
     * The array is stored as passed in, not copied, so a caller that changes its elements
     * afterwards changes this object too.
     */
    protected String diskSerialNumbers[];
    protected NIDeviceAdapterPairID deviceAdapterPairID;
    protected int diskCapacity;           // GiB
    protected int diskRPM;
    protected String diskInterfaceType;
    protected long diskInterfaceRate;     // Mb/s
    /**
     * -1 is only the field default; both constructors end up overwriting it, the public one with
     * its diskClass argument.
     */
    protected int diskClass = -1;
    protected int configState;
    protected boolean encryptionSupported;
    protected String serialNumber;
    protected NIRaidType raidType;
    protected NIArraySiteConfiguration arraySiteConfiguration;
    protected int dataState;
    protected NIExtentPoolID extentPoolID;
    protected int rankGroup;
    protected NIExtentType extentType;
    protected long numExtents;
    /**
     * Held as a long, but getErrorCode narrows it to int, so only the low 32 bits are returned.
     */
    protected long errorCode;
    protected NIEncryptionGroupID egID;
    protected int diskFormFactor;
    protected int pendingAction;
    protected NIExtentPoolID targetExtentPool;
    // Cross reference objects
    private transient NIArraySite arraySite;
    /**
     * Transient: after deserialization this and the other cross references are null, while the
     * matching ID fields keep their values.
     */
    private transient NIArray array;
    private transient NIRank rank;
    
    /*
     * Private constructor prevents creation of object directly.
     */
    private NIMArrayImpl() { }
    
    /*
     * Constructor for the NIMArray object.
     */
    public NIMArrayImpl(
            NIArraySite arraySiteRef,
            NIArray arrayRef,
            NIRank rankRef,
            NIMArrayID id,
            NIArraySiteID arraySiteId,
            NIArrayID arrayID,
            NIRankID rankID,
            String diskSerialNumbers[],
            NIDeviceAdapterPairID deviceAdapterPairID,
            int diskCapacity, int diskRPM,
            String diskIntfType, long diskIntfRate, int diskClass,
            int configState, boolean encrypted, String serialNumber,
            NIRaidType raidType, NIArraySiteConfiguration attributes,
            int dataState, NIExtentPoolID extentPoolID, int rankGroup,
            NIExtentType extType, long numExtents, long errorCode,
            NIEncryptionGroupID egID, int formFactor, int pendingAction,
            NIExtentPoolID targetExtentPool) {
        
        // Real object references
        this.id = id;
        // The ID fields are copied before the references; neither step reads the other, so the
        // order has no effect.
        this.arraySiteId = arraySiteId;
        this.arrayID = arrayID;
        this.rankID = rankID;
        // The caller's array is kept by reference; later edits to that array show through
        // getDiskSerialNumbers and toString.
        this.diskSerialNumbers = diskSerialNumbers;
        this.deviceAdapterPairID = deviceAdapterPairID;
        this.diskCapacity = diskCapacity;
        this.diskRPM = diskRPM;
        this.diskInterfaceType = diskIntfType;
        this.diskInterfaceRate = diskIntfRate;
        // This replaces the -1 field default, so any value the caller passes, including -1, is
        // what the getter returns.
        this.diskClass = diskClass;
        this.configState = configState;
        this.encryptionSupported = encrypted;
        this.serialNumber = serialNumber;
        this.raidType = raidType;
        this.arraySiteConfiguration = attributes;
        this.dataState = dataState;
        this.extentPoolID = extentPoolID;
        this.rankGroup = rankGroup;
        this.extentType = extType;
        this.numExtents = numExtents;
        this.errorCode = errorCode;
        this.egID = egID;
        this.diskFormFactor = formFactor;
        this.pendingAction = pendingAction;
        this.targetExtentPool = targetExtentPool;
        
        // Reference objects
        this.arraySite = arraySiteRef;
        this.array = arrayRef;
        this.rank = rankRef;
    }
    
    /*
     * Create a string that represents the contents of the NIMArray
     * object.
     */
    public String toString() {
        // Every field except the three transient cross references is listed, in declaration order,
        // so the output can be read against the field list.
        StringBuffer sb = new StringBuffer("NIMArray: [");
        // base object attributes.
        sb.append("id = " + this.id + ", ");
        sb.append("arraySiteId = " + this.arraySiteId + ", ");
        sb.append("arrayID = " + this.arrayID + ", ");
        sb.append("rankID = " + this.rankID + ", ");
        // Serial numbers are joined with spaces inside braces; both a null and an empty array
        // print as "{ }", so the two cases look the same.
        StringBuffer diskSnBuf = new StringBuffer("{ ");
        if (diskSerialNumbers != null) {
            for (int i = 0; i < diskSerialNumbers.length; i++) {
                // A null element prints as the text "null" because of string concatenation.
                diskSnBuf.append(diskSerialNumbers[i] + " ");
            }
        }
        diskSnBuf.append("}");
        sb.append("diskSerialNumbers = " + diskSnBuf + ", ");
        sb.append("deviceAdapterPairID = " + this.deviceAdapterPairID + ", ");
        sb.append("diskCapacity = " + this.diskCapacity + ", ");
        sb.append("diskRPM = " + this.diskRPM + ", ");
        sb.append("diskInterfaceType = " + this.diskInterfaceType + ", ");
        sb.append("diskInterfaceRate = " + this.diskInterfaceRate + ", ");
        sb.append("diskClass = " + this.diskClass + ", ");
        sb.append("configState = " + this.configState + ", ");
        sb.append("encryptionSupported = " + this.encryptionSupported + ", ");
        sb.append("serialNumber = " + this.serialNumber + ", ");
        sb.append("raidType = " + this.raidType + ", ");
        sb.append("arraySiteConfiguration = " + this.arraySiteConfiguration + ", ");
        sb.append("dataState = " + this.dataState + ", ");
        sb.append("extentPoolID = " + this.extentPoolID + ", ");
        sb.append("rankGroup = " + this.rankGroup + ", ");
        sb.append("extentType = " + this.extentType + ", ");
        sb.append("numExtents = " + this.numExtents + ", ");
        sb.append("errorCode = " + this.errorCode + ", ");
        sb.append("egID = " + this.egID + ", ");
        sb.append("diskFormFactor = " + this.diskFormFactor + ", ");
        sb.append("pendingAction = " + this.pendingAction + ", ");
        sb.append("targetExtentPool = " + this.targetExtentPool + "]");
        return sb.toString();
    }

    /**
     * Get the latest resource ID.
     */
    public NIResourceID getID() {
        // Declared to return the general NIResourceID while the field is an NIMArrayID, so callers
        // need a cast to use it as an NIMArrayID.
        return this.id;
    }

    /**
     * Set the latest resource ID.
     * @param id The latest NIMArrayID.
     */
    public void setID(NIMArrayID id) {
        // The change is recorded before the field is assigned, so it is recorded even when the new
        // value equals the old one.
        this.addChangedMethod("setID");
        this.id = id;
    }
    
    /**
     * Get the Array Site ID of this array.
     * @return The ID of the Array Site associated with this Array.
     */
    public NIArraySiteID getArraySiteID() {
        return arraySiteId;
    }

    /**
     * Set the Array Site ID for this array.
     * @param arraySiteId The ID of the Array Site to associate with this Array.
     */
    public void setArraySiteID(NIArraySiteID arraySiteId) {
        // The recorded method name is "setArraySiteId", with a lower-case final "d", not the name
        // of this method; anything matching on recorded names must use that spelling.
        this.addChangedMethod("setArraySiteId");
        this.arraySiteId = arraySiteId;
    }

    /**
     * Get the array ID of this array.
     * @return The ID of the Array associated with this ArrayImpl.
     */
    public NIArrayID getArrayID() {
        return arrayID;
    }

    /**
     * Set the Array ID for this Array.
     * @param arrayID The ID of the Array to associate with this ArrayImpl.
     */
    public void setArrayID(NIArrayID arrayID) {
        this.addChangedMethod("setArrayID");
        this.arrayID = arrayID;
    }

    /**
     * Get the rank ID of this array.
     * @return The ID of the Rank associated with this Array.
     */
    public NIRankID getRankID() {
        return rankID;
    }

    /**
     * Set the Rank ID for this Array.
     * @param rankID The ID of the Rank to associate with this Array.
     */
    public void setRankID(NIRankID rankID) {
        this.addChangedMethod("setRankID");
        this.rankID = rankID;
    }

    /**
     * Get the disk serial numbers of the MArray.
     * @return The serial numbers of disks associated with this MArray.
     */
    public String[] getDiskSerialNumbers() {
        // The stored array itself is returned, not a copy, so callers can change its elements
        // without addChangedMethod being called.
        return diskSerialNumbers;
    }

    /**
     * Set the disk serial numbers for this MArray.
     * @param diskSerialNumbers The serial numbers of disks to associate with this
     * MArray.
     */
    public void setDiskSerialNumbers(String[] diskSerialNumbers) {
        // The caller's array is kept by reference; editing it later changes this object without
        // recording a change.
        this.addChangedMethod("setDiskSerialNumbers");
        this.diskSerialNumbers = diskSerialNumbers;
    }

    /**
     * Gets the ID of the Device Adapter Pair (DAP) associated with this MArrayImpl.
     * @return The ID of the DAP associated with this MArrayImpl.
     */
    public NIDeviceAdapterPairID getDeviceAdapterPairID() {
        return deviceAdapterPairID;
    }

    /**
     * Sets the ID of the Device Adapter Pair (DAP) associated with this MArrayImpl.
     * @param deviceAdapterPairID The Id of the DAP to associate with this
     * MArrayImpl.
     */
    public void setDeviceAdapterPairID(NIDeviceAdapterPairID deviceAdapterPairID) {
        this.addChangedMethod("setDeviceAdapterPairID");
        this.deviceAdapterPairID = deviceAdapterPairID;
    }

    /**
     * Get the capacity in GiB of the disks associated with this MArray.
     * @return The capacity in GiB of the disks associated with this MArray.
     */
    public int getDiskCapacity() {
        return diskCapacity;
    }

    /**
     * Set the capacity in GiB of the disks associated with this MArray.
     * @param diskCapacity The capacity to be associated with this MArray.
     */
    public void setDiskCapacity(int diskCapacity) {
        this.addChangedMethod("setDiskCapacity");
        // Capacity is in GiB, per the field declaration; no range check is made, so zero or
        // negative values are stored as given.
        this.diskCapacity = diskCapacity;
    }

    /**
     * Get the RPM of the disks associated with this MArray.
     * @return The RPM of the disks associated with this MArray.
     */
    public int getDiskRPM() {
        return diskRPM;
    }

    /**
     * Set the RPM of the disks associated with this MArray.
     * @param diskRPM The RPM to be associated with this MArray.
     */
    public void setDiskRPM(int diskRPM) {
        this.addChangedMethod("setDiskRPM");
        this.diskRPM = diskRPM;
    }

    /**
     * Get the interface using by the disks associated with this MArray.
     * @return The interface used by the disks associated with this MArray.
     */
    public String getDiskInterfaceType() {
        return diskInterfaceType;
    }

    /**
     * Set the interface used by the disks associated with this MArray.
     * @param dskIntfType The interface to be associated with this MArray.
     */
    public void setDiskInterfaceType(String dskIntfType) {
        this.addChangedMethod("setDiskInterfaceType");
        this.diskInterfaceType = dskIntfType;
    }

    /**
     * Get the interface bandwidth in Mb/s of the disks associated with this MArray.
     * @return The interface bandwidth in Mb/s of the disks associated with this MArray.
     */
    public long getDiskInterfaceRate() {
        return diskInterfaceRate;
    }

    /**
     * Set the interface bandwidth of the disks associated with this MArray.
     * @param dskIntfRate The interface bandwidth to be associated with this MArray.
     */
    public void setDiskInterfaceRate(long dskIntfRate) {
        this.addChangedMethod("setDiskInterfaceRate");
        // Bandwidth is in Mb/s, per the field declaration; the value is stored without any range
        // check.
        this.diskInterfaceRate = dskIntfRate;
    }
    
    /**
     * Get the disk class of the MArray.
     * @return The disk class of the MArray.
     */
    public int getDiskClass() {
        return diskClass;
    }

    /**
     * Set the disk class of the MArray.
     * @param diskClass The disk class to associate with this MArray.
     */
    public void setDiskClass(int diskClass) {
        this.addChangedMethod("setDiskClass");
        // Any int is accepted, including the -1 the field starts with.
        this.diskClass = diskClass;
    }

    /**
     * Get the configuration state of this MArray.
     * @return The configuration state of this MArray.
     */
    public int getConfigState() {
        return configState;
    }

    /**
     * Set the configuration state of this MArray.
     * @param configState The configuration state to associate with this MArray.
     */
    public void setConfigState(int configState) {
        this.addChangedMethod("setConfigState");
        this.configState = configState;
    }

    /**
     * Determine whether the disks associated with this MArray support encryption.
     * @return true if the disks associated with this MArray support encryption.
     */
    public boolean isDiskEncryptionSupported() {
        return encryptionSupported;
    }

    /**
     * Set whether this MArray supports encryption.
     * @param encryptionSupported true to support encryption.
     */
    public void setEncryptionSupported(boolean encryptionSupported) {
        this.addChangedMethod("setEncryptionSupported");
        // The recorded name matches this setter, but the getter is isDiskEncryptionSupported, so
        // getter and recorded names differ.
        this.encryptionSupported = encryptionSupported;
    }

    /**
     * Get the serial number associated with this MArray.
     * @return The serial number associated with this MArray.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Set the serial number associated with this MArray.
     * @param serialNumber The serial number associated with this MArray.
     */
    public void setSerialNumber(String serialNumber) {
        this.addChangedMethod("setSerialNumber");
        this.serialNumber = serialNumber;
    }

    /**
     * Get the RAID type of this MArray.
     * @return The RAID type of this MArray.
     */
    public NIRaidType getRaidType() {
        return raidType;
    }
    
    /**
     * Set the RAID type of this MArray.
     * @param raidType The RAID type of this MArray.
     */
    public void setRaidType(NIRaidType raidType) {
        this.addChangedMethod("setRaidType");
        this.raidType = raidType;
    }

    /**
     * Get the array configuration of this MArray.
     * @return The array configuration of this MArray.
     */
    public NIArraySiteConfiguration getArraySiteConfiguration() {
        return arraySiteConfiguration;
    }
    
    /**
     * Set the array configuration of this MArray.
     * @param arraySiteConfig The array configuration of this MArray.
     */
    public void setArraySiteConfiguration(NIArraySiteConfiguration arraySiteConfig) {
        this.addChangedMethod("setArraySiteConfiguration");
        this.arraySiteConfiguration = arraySiteConfig;
    }
    
    /**
     * Get the data state of the rank associated with this MArray.
     * @return The data state of the rank associated with this MArray.
     */
    public int getDataState() {
        return dataState;
    }

    /**
     * Set the data state of the rank associated with this MArray.
     * @param dataState The data state of the rank associated with this MArray.
     */
    public void setDataState(int dataState) {
        this.addChangedMethod("setDataState");
        this.dataState = dataState;
    }
    
    /**
     * Get the extent pool ID of the rank associated with this MArray.
     * @return The ID of the extent pool associated with this MArray ID.
     */
    public NIExtentPoolID getExtentPoolID() {
        return extentPoolID;
    }

    /**
     * Set the ID of the extent pool associated with this MArray.
     * @param extentPoolID The ID of the extent pool associated with this MArray.
     */
    public void setExtentPoolID(NIExtentPoolID extentPoolID) {
        this.addChangedMethod("setExtentPoolID");
        this.extentPoolID = extentPoolID;
    }

    /**
     * Get rank group number with which this MArray is associated.
     * @return The rank group number with which this MArray is associated.
     */
    public int getRankGroup() {
        return rankGroup;
    }

    /**
     * Set the rank group number with which this MArray is associated.
     * @param rankGroup The rank group number with which this MArray is associated.
     */
    public void setRankGroup(int rankGroup) {
        this.addChangedMethod("setRankGroup");
        this.rankGroup = rankGroup;
    }

    /**
     * Get the extent type associated with this MArray.
     * @return The extent type associated with this MArray.
     */
    public NIExtentType getExtentType() {
        return extentType;
    }

    /**
     * Set the extent type associated with this MArray.
     * @param extType The extent type of this MArray.
     */
    public void setExtentType(NIExtentType extType) {
        this.addChangedMethod("setExtentType");
        this.extentType = extType;
    }

    /**
     * Get the number of extents in this MArray.
     * @return The number of extents in this MArray.
     */
    public long getNumExtents() {
        return numExtents;
    }

    /**
     * Set the number of extents in this MArray.
     * @param numExtents The number of extents in this MArray.
     */
    public void setNumExtents(long numExtents) {
        this.addChangedMethod("setNumExtents");
        this.numExtents = numExtents;
    }

    /**
     * Get the most recent error code for this MArray.
     * @return The most recent error code for this MArray.
     */
    public int getErrorCode() {
        // The cast keeps only the low 32 bits; for example, a stored value of 4294967297 (2^32 +
        // 1) is returned as 1.
        return (int)this.errorCode;
    }

    /**
     * Set the most recent error code for this MArray.
     * @param errCode The most recent error code for this MArray.
     */
    public void setErrorCode(long errCode) {
        this.addChangedMethod("setErrorCode");
        // The full long is stored, so toString shows the whole value even when getErrorCode would
        // return a truncated one.
        this.errorCode = errCode;
    }

    /**
     * Get the Encryption Group ID (EGID) associated with this MArray.
     * @return The Encryption Group ID (EGID) associated with this MArray.
     */
    public NIEncryptionGroupID getEncryptionGroupID() {
        return this.egID;
    }

    /**
     * Set the Encryption Group ID (EGID) associated with this MArray.
     * @param egID The Encryption Group ID (EGID) associated with this MArray.
     */
    public void setEncryptionGroupID(NIEncryptionGroupID egID) {
        // The recorded method name is "setEgID", not the name of this method; anything matching on
        // recorded names must use that spelling.
        this.addChangedMethod("setEgID");
        this.egID = egID;
    }

    /**
     * Get the physical form factor of disks associated with this MArray.
     * @return The physical form factor of disks associated with this MArray.
     */
    public int getDiskFormFactor() {
        return diskFormFactor;
    }
    
    /**
     * Set the physical form factor of disks associated with this MArray.
     * @param formFactor The physical form factor of disks.
     */
    public void setDiskFormFactor(int formFactor) {
        this.addChangedMethod("setDiskFormFactor");
        this.diskFormFactor = formFactor;
    }

    /**
     * Get the pending action for this MArray.
     * @return The pending action for this MArray.
     */
    public int getPendingAction() {
        return pendingAction;
    }
    
    /**
     * Set the pending action for this MArray.
     * @param action The pending action for this MArray.
     */
    public void setPendingAction(int action) {
        this.addChangedMethod("setPendingAction");
        this.pendingAction = action;
    }

    /**
     * Get the target extent pool for this MArray.
     * @return The target extent pool for this MArray.
     */
    public NIExtentPoolID getTargetExtentPool() {
        return targetExtentPool;
    }
    
    /**
     * Set the target extent pool for this MArray.
     * @param extentPool The target extent pool for this MArray.
     */
    public void setTargetExtentPool(NIExtentPoolID extentPool) {
        this.addChangedMethod("setTargetExtentPool");
        this.targetExtentPool = extentPool;
    }

    /**
     * Gets the Array Site with which this MArray is associated.
     * 
     * @return The Array Site with which this MArray is associated.
     */
    public NIArraySite getArraySite() {
        // Null after deserialization, because the field is transient, and also null whenever the
        // constructor was given a null reference.
        return this.arraySite;
    }

    /**
     * Gets the Array with which this MArray is associated.
     * 
     * @return The Array with which this MArray is associated.
     */
    public NIArray getArray() {
        // Null after deserialization, because the field is transient; getArrayID still returns the
        // stored ID.
        return this.array;
    }

    /**
     * Gets the Rank with which this MArray is associated.
     * 
     * @return The Rank with which this MArray is associated.
     */
    public NIRank getRank() {
        // Null after deserialization, because the field is transient; getRankID still returns the
        // stored ID.
        return this.rank;
    }
}

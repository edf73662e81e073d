package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeType;

import java.io.Serializable;

/**
 * Describes Volume-specific information.
 * 
 * 
 */
public class NIVolumeClientData implements Serializable {
	/**
	 * Serialization version UID.
	 */
	private static final long serialVersionUID = 1;

    /** The Volume related to this data. */
    private NIVolume vol;

    /** The Id of the Volume related to this data. */
    private NIVolumeID volId;

    /** The requested volume's capacity in binary GB. */
    private double binaryCapacityGB;

    /** The requested volume's capacity in decimal GB. */
    private double decimalCapacityGB;

    /** The volume's capacity in number of cylinders. */
    private long capacity;

    /** The volume capacity sizing method. */
    private NIVolumeSizeType sizeType;

    /** The possible RAID Types the volume can have. */
    private NIRaidType[] raidTypes;

    /** The extent pool this volume belongs to. */
    private NIExtentPool extentPool;

    /** The volume groups this volume is associated with. */
    private NIVolumeGroup[] volumeGroups;

    /** The CKD volume type. */
    private NICKDVolumeType ckdVolumeType;

    /** the number of host attachments attached to this volume. */
    private int numberOfHostAttachments;

    /** the CKD serial number. */
    private String ckdSerialNumber;
    
    /** The ID of the encryption group this volume belongs to. */
    private int encryptionGroupID;

    /**
     * Constructor.
     * 
     * @param volume the logical volume
     * @param binaryCapacityGB the requested volume's capacity in binary GB
     * @param decimalCapacityGB the requested volume's capacity in decimal GB
     * @param volumeSizeAlgorithm the volume capacity sizing method
     * @see com.ibm.storage.ess.ni.option.config.NIVolumeSizeType
     * @param capacity the volume's capacity in number of cylinders
     * @param raidTypes possible RAID Types the volume can have
     * @param extentPool extent pool this volume belongs to
     * @param volumeGroups volume groups this volume is associated with
     * @param CKDVolumeType the CKD volume type
     * @param numberOfHostAttachments the number of host attachments attached to this volume
     * @param CKDSerialNumber the CKD serial number
     * @param encryptionGroupID the ID of the encryption group this volume belongs to
     * 
     */
    protected NIVolumeClientData(NIVolume volume, double binaryCapacityGB,
            double decimalCapacityGB, NIVolumeSizeType volumeSizeAlgorithm,
            long capacity, NIRaidType[] raidTypes, NIExtentPool extentPool,
            NIVolumeGroup[] volumeGroups, NICKDVolumeType CKDVolumeType,
            int numberOfHostAttachments, String CKDSerialNumber,
            int encryptionGroupID) {

        // The volume ID is captured once here, so getVolumeID() keeps the value from construction
        // time.
        vol = volume;
        // Volume must be non-null, and its ID must be an NIVolumeID or the cast throws
        // ClassCastException.
        volId = (NIVolumeID) vol.getID();
        this.binaryCapacityGB = binaryCapacityGB;
        this.decimalCapacityGB = decimalCapacityGB;
        this.sizeType = volumeSizeAlgorithm;
        // Capacity in cylinders is kept independently of the GB values; nothing here keeps the
        // three consistent.
        this.capacity = capacity;
        // The arrays are stored by reference, not copied; changes by the caller or by users of the
        // getters alter this object's state.
        this.raidTypes = raidTypes;
        this.extentPool = extentPool;
        // May be null or empty as passed; no default array is substituted.
        this.volumeGroups = volumeGroups;
        this.ckdVolumeType = CKDVolumeType;
        this.numberOfHostAttachments = numberOfHostAttachments;
        this.ckdSerialNumber = CKDSerialNumber;
        this.encryptionGroupID = encryptionGroupID;
    }

    public NIVolume getVolume() {
        return vol;
    }

    public NIVolumeID getVolumeID() {
        return volId;
    }

    /**
     * Returns the requested volume's capacity in binary GB.
     * 
     * @return the requested volume's capacity in binary GB
     */
    public double getBinaryCapacityGB() {
        return binaryCapacityGB;
    }

    /**
     * Returns the requested volume's capacity in decimal GB.
     * 
     * @return the requested volume's capacity in decimal GB
     */
    public double getDecimalCapacityGB() {
        return decimalCapacityGB;
    }

    /**
     * Returns the volume capacity sizing method.
     * 
     * @return the volume capacity sizing method
     * @see com.ibm.storage.ess.ni.option.config.NIVolumeSizeType
     */
    public NIVolumeSizeType getVolumeSizeAlgorithm() {
        return sizeType;
    }

    /**
     * Returns the possible RAID Types the volume can get.
     * 
     * @return the possible RAID Types the volume can get
     */
    public NIRaidType[] getRaidTypes() {
        // Returns the internal array itself, so modifying it changes this object.
        return raidTypes;
    }

    public NIExtentPool getExtentPool() {
        return extentPool;
    }

    /**
     * Returns the volume groups this volume is associated with.
     * 
     * @return the volume groups this volume is associated with.
     */
    public NIVolumeGroup[] getVolumeGroups() {
        // Returns the internal array itself, so modifying it changes this object.
        return volumeGroups;
    }

    /**
     * Returns the CKD volume type.
     * 
     * @return the CKD volume type
     * @see com.ibm.storage.ess.ni.option.config.NICKDVolumeType
     */
    public NICKDVolumeType getCKDVolumeType() {
        return ckdVolumeType;
    }

    /**
     * Returns the number of host attachments attached to this volume.
     * 
     * @return the number of host attachments attached to this volume.
     */
    public int getNumberOfHostAttachments() {
        return numberOfHostAttachments;
    }

    /**
     * Returns the volume's capacity in number of cylinders.
     */
    public long getCapacity() {
        return capacity;
    }

    /**
     * Returns the CKD serial number.
     * 
     * @return the CKD serial number
     */
    public String getCkdSerialNumber() {
        return ckdSerialNumber;
    }
    
    /**
     * Returns the ID of the Encryption Group this Volume belongs to.
     * 
     * @return the ID of the Encryption Group this Volume belongs to.
     */
    public int getEncryptionGroupID() {
    	return encryptionGroupID;
    }

    /**
     * Always returns an empty string, since nothing is appended to the buffer.
     */
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();

        return strBuffer.toString();
    }
}

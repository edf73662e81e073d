package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIESSState;

/**
 * The model of this application class is an ESS connection point.
 */
public interface NIESS extends NIResource {
	/**
	 * Machine type/model constants defined for ESS.
	 */
    static final String MODEL_921 = "921";
    /**
     * Model codes are compared as strings, and some contain letters, so they must not be parsed as
     * numbers.
     */
    static final String MODEL_922 = "922";
    static final String MODEL_931 = "931";
    static final String MODEL_932 = "932";
    static final String MODEL_934 = "934";
    static final String MODEL_936 = "936";
    static final String MODEL_92E = "92E";
    static final String MODEL_93E = "93E";
    static final String MODEL_9A2 = "9A2";
    static final String MODEL_9AE = "9AE";
    static final String MODEL_9B2 = "9B2";
    static final String MODEL_941 = "941";
    static final String MODEL_94E = "94E";
    static final String MODEL_951 = "951";
    static final String MODEL_95E = "95E";
    static final String MODEL_961 = "961";
    static final String MODEL_96E = "96E";
    static final String MODEL_511 = "511";
    static final String MODEL_522 = "522";
    static final String MODEL_EX1 = "EX1";
    static final String MODEL_EX2 = "EX2";
    static final String MODEL_EX3 = "EX3";
    static final String MODEL_800 = "800";
    static final String MODEL_F20 = "F20";
    /**
     * When a model code is added here, any code that maps models to features must be updated with
     * it.
     */
    static final String MODEL_E20 = "E20";
    /**
     * Used as a default value when the ESS model cannot be determined.
     */
    static final String MODEL_UNKNOWN = "Unknown";

    /**
     * These values are returned by getSmartTierMonitoringMode and accepted by
     * setSmartTierMonitoringMode.
     */
    static final int MONITOR_UNSUPPORTED = 0;
    static final int MONITOR_HYBRID_VOLUMES = 1;
    static final int MONITOR_ALL_VOLUMES = 2;
    static final int MONITOR_DISABLED = 3;

    /**
     * SmartTier Migration mode constants defined for ESS.
     */
    static final int MIGRATE_UNSUPPORTED = 0;
    /**
     * In each mode family, 0 means unsupported, so a setter should not be given 0 to turn a
     * feature off.
     */
    static final int MIGRATE_DISABLED = 1;
    static final int MIGRATE_ENABLED = 2;
    static final int MIGRATE_ENABLED_ALL = 3;

    /**
     * Triton mode constants defined for ESS.
     */
    static final int TRITON_UNSUPPORTED = 0;
    /**
     * The setTritonMode and getTritonMode values use this range, from 0 to 2.
     */
    static final int TRITON_DISABLED = 1;
    static final int TRITON_ENABLED = 2;

    /**
     * IO Priority Manager type constants defined for ESS.
     */
    static final int IO_PRIORITY_MANAGEMENT_UNSUPPORTED = 0;
    /**
     * Values run from 0 to 5, and each WITH_SNMP value is one above its plain counterpart.
     */
    static final int IO_PRIORITY_MANAGEMENT_DISABLED = 1;
    static final int IO_PRIORITY_MANAGEMENT_MONITORED = 2;
    static final int IO_PRIORITY_MANAGEMENT_MONITORED_WITH_SNMP = 3;
    static final int IO_PRIORITY_MANAGEMENT_MANAGED = 4;
    static final int IO_PRIORITY_MANAGEMENT_MANAGED_WITH_SNMP = 5;

    /**
     * Mirror Coordination mode constants defined for ESS.
     */
    static final int MIRROR_COORDINATION_UNSUPPORTED = 0;
    /**
     * These values are used by getMirrorCoordinationMode and setMirrorCoordinationMode.
     */
    static final int MIRROR_COORDINATION_DISABLED = 1;
    static final int MIRROR_COORDINATION_ENABLED = 2;

    /**
     * RAID array switch status constants.
     */
    static final int SSD_RAID10_ARRAY_SWITCH_UNSUPPORTED = 0;
    /**
     * All three switch families share the numbers 0 to 2, so a value does not show which switch it
     * came from.
     */
    static final int SSD_RAID10_ARRAY_SWITCH_DISABLED = 1;
    static final int SSD_RAID10_ARRAY_SWITCH_ENABLED = 2;
    /**
     * These are the values returned by getNearlineRaid10ArraySwitchStatus.
     */
    static final int NEARLINE_RAID10_ARRAY_SWITCH_UNSUPPORTED = 0;
    static final int NEARLINE_RAID10_ARRAY_SWITCH_DISABLED = 1;
    static final int NEARLINE_RAID10_ARRAY_SWITCH_ENABLED = 2;
    /**
     * These are the values returned by getSSDRaid6ArraySwitchStatus.
     */
    static final int SSD_RAID6_ARRAY_SWITCH_UNSUPPORTED = 0;
    static final int SSD_RAID6_ARRAY_SWITCH_DISABLED = 1;
    static final int SSD_RAID6_ARRAY_SWITCH_ENABLED = 2;

    /**
     * Returns the object identifier.
     *
     * @return NIResourceID : returns the resource id
     */
    @Override
    public NIResourceID getID();

    /**
     * Returns the user provided name for this ESS.
     *
     * @return java.lang.String : returns the user name as a string
     */
    public String getUserName();

    /**
     * Returns the user provided description for this ESS.
     *
     * @return java.lang.String : returns the user description as a string
     */
    public String getUserDescription();

    /**
     * Returns a flag which indicates whether the creation of EssNet compliant
     * volume groups is enabled.
     *
     * @return boolean
     */
    public boolean isEssNetCSEnabled();

    /**
     * Returns a flag which indicates whether the creation of non-EssNet
     * compliant volume groups is disabled.
     *
     * @return boolean
     */
    public boolean isLimitEssNetCS();

    /**
     * Returns the CS (identifier of a volume group) for which the
     * disconnect initiated policy is EssNet (ONLY_CHANGE| NO_WRITES)
     *
     * @return NIVolumeGroupID : returns the allowed EssNet CS
     */
    public NIVolumeGroupID getAllowedEssNetCS();

    /**
     * Returns the extended state of the ESS that the user desires,
     * including real-time status if available.
     *
     * @return NIESSState
     */
    public NIESSState getRequestedState();

    /**
     * Returns the extended state of the ESS as observed on the system
     * including real-time status if available.
     *
     * @return NIESSState : returns the ess state
     */
    public NIESSState getState();


    /**
     * Sets the user name of this ESS.
     *
     * @param userName java.lang.String
     */
    public void setUserName(java.lang.String userName);

    /**
     * Sets the description of this ESS.
     *
     * @param userDescription java.lang.String
     */
    public void setUserDescription(java.lang.String userDescription);

    /**
     * Enables the creation of EssNet compliant volume groups.
     *
     * @param enable boolean
     */
    public void setEssNetCSEnabled(boolean enable);

    /**
     * Set this flag to disable the creation of
     * non-EssNet compliant volume groups.
     *
     * @param limitEssNetCS boolean
     */
    public void setLimitEssNetCS(boolean limitEssNetCS);

    /**
     * Sets the CS (identifier of a volume group) for which the
     * disconnect initiated policy is EssNet.
     *
     * @param allowedEssNet NIVolumeGroupID
     */
    public void setAllowedEssNetCS(NIVolumeGroupID allowedEssNet);

    /**
     * Set the ESS state request.
     *
     * @param aState NIESSState
     */
    public void setRequestedState(NIESSState aState);

    /**
     * Returns the *machine type/model identifier of the ESS* being managed
     * by this Management System.
     *
     * @return java.lang.String : returns model name as a string
     */
    public String getModel();

    /**
     * Returns Serial Number of associated iSeries system
     *
     * @return java.lang.String : returns iSeries serial number as a string
     */
    public String getiSeriesSerialNumber();

    /**
     * Sets Serial Number of associated iSeries system
     *
     * @param number serial number
     */
    public void setiSeriesSerialNumber(String number);

    /**
     * Returns the NVS (Non-volatile Storage) Memory in GB.
     * @return int : return memory in GB
     */
    public int getNVSMemory();

    /**
     * Returns the Cache Memory in GB.
     * @return int : return memory in GB
     */
    public int getCacheMemory();

    /**
     * Returns the Processor Memory in GB.
     * @return int : return memory in GB
     */
    public int getProcessorMemory();

    /**
     * Returns the number of encryption groups supported on this ESS.
     *
     * @return int
     */
    public int getNumberOfEncryptionGroupsSupported();

    /**
     * Returns an array of encryption group states. The size of this array
     * is defined by the value returned by getNumberOfEncryptionGroupsSupported.
     *
     * @return int[]
     */
    public int[] getEncryptionGroupStates();

    /**
     * Returns an array of last successful PKR per encryption group
     * Based on the no of encryption groups supported.
     * Status can be used to determine if the PKR failed on a particular HMC
     *
     * each PKR attempt cycle will try for both HMC's
     *
     */
    public String[][] getEncryptionGroupsLastSuccessfulPKR();

    /**
     * Returns an array of last failed PKR per encryption group.
     * Based on the no of encryption groups supported.
     * Status can be used to determine if the PKR failed on a particular HMC
     *
     * each PKR attempt cycle will try for both HMC's
     *
     */
    public String[][] getEncryptionGroupsLastFailedPKR();

    /**
     * Host Precheck
     */
    public boolean isHostPrecheckEnabled();

    /**
     * API to retrieve SmartTier mode
     */
    public int getSmartTierMode();

    /**
     * API to set SmartTier mode
     */
    public void setSmartTierMode(int mode);

    /**
     * API to retrieve SmartTier monitoring mode
     */
    public int getSmartTierMonitoringMode();

    /**
     * API to set SmartTier monitoring mode
     */
    public void setSmartTierMonitoringMode(int mode);

    /**
     * API to retrieve Triton mode
     */
    public int getTritonMode();

    /**
     * API to set Triton mode
     */
    public void setTritonMode(int mode);

    /**
     * API to retrieve IO Priority Management mode
     */
    public int getIoPriorityManagementMode();

    /**
     * API to set IO Priority Management mode
     */
    public void setIoPriorityManagementMode(int mode);

    /**
     * API to retrieve Mirror Coordination mode
     */
    public int getMirrorCoordinationMode();

    /**
     * API to set Mirror Coordination mode
     */
    public void setMirrorCoordinationMode(int mode);

    /**
     * API to get bundle version
     */
    public String getBundleVersion();

    /** RAID array switch statuses */
    int getSSDRaid10ArraySwitchStatus();
    /**
     * Each of these returns one of the matching ARRAY_SWITCH constants above.
     */
    int getNearlineRaid10ArraySwitchStatus();
    /**
     * The SSD RAID6 status uses the SSD_RAID6 constants, which share values with the other switch
     * families.
     */
    int getSSDRaid6ArraySwitchStatus();
}

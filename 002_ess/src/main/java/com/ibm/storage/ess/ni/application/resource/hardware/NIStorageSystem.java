package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.identifiers.hardware.NIStorageSystemID;

import java.util.Calendar;

/**
 * Whole storage system; it holds power, processor and LIC details plus a wider state set than its
 * parts.
 */
public interface NIStorageSystem extends NIHardwareResource {
    
    /**
     * Values returned by getProcessorConfig; they match NINode up to DUAL_EIGHT_WAY (3).
     */
    public final static int PROC_CONFIG_UNDEFINED       = 0;
    /**
     * two way processor
     */
    public final static int PROC_CONFIG_DUAL_TWO_WAY    = 1;
    /**
     * four way processor
     */
    public final static int PROC_CONFIG_DUAL_FOUR_WAY   = 2;
    /**
     * eight way processor
     */
    public final static int PROC_CONFIG_DUAL_EIGHT_WAY  = 3;
    
    
    /**
     * represent the storage system's power mode as Manual mode.
     */
    final static public int POWER_CONTROL_MODE_MANUAL        = 0;   //(not in zSeries, not in auto mode)
    /**
     * represent the storage system's power mode as Automatic mode
     */
    final static public int POWER_CONTROL_MODE_AUTOMATIC     = 1;
    /**
     * represent the storage system's power mode into zSeries mode
     */
    final static public int POWER_CONTROL_MODE_ZSERIES       = 2;
    /**
     * represent the storage system's power mode as Local mode.
     */
    final static public int POWER_CONTROL_MODE_LOCAL         = 3;
    
    
    /**
     * represent the storage system's power source as three phase power source
     */
    final static public int INPUT_POWER_THREE_PHASE = 0;
    /**
     * represent the storage system's power source as single phase power source
     */
    final static public int INPUT_POWER_SINGLE_PHASE = 1;
    
    /**
     * Processor type POWER7+
     */
    final static public int PROC_TYPE_POWER7_PLUS = 0;
    /**
     * Only POWER7_PLUS (0) and UNDEFINED (-1) are defined here, unlike NINode, which also defines
     * POWER7.
     */
    final static public int PROC_TYPE_UNDEFINED = -1;


    /**
     * Value returned by getHardWare.
     */
    final static public int HARDWARE_VERSION_DS8870  = 0; 
    
    final static public int STATE_ONLINE = 0;
    /**
     * A serious failure has occurred that has resulted in the loss of both servers or multiple customer-reported HPFEs.
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    /**
     * service-A
     */
    final static public int STATE_SERVICE_REQUIRED_ONLINE  = 2;
    
    /**
     * Holds 5, the same value as NINode.STATE_SERVICE_INITAIALIZING.
     */
    final static public int STATE_SERVICE_REQUIRED_INSTALL = 5;
    
    final static public int STATE_SERVICE_IN_PROGRESS = 6;

    /**
     * States 7, 8 and 14 track the power cycle; getLastPowerUpTime depends on them, since a
     * powered down system reports its power-down time there.
     */
    final static public int STATE_POWERING_UP = 7;
    
    final static public int STATE_POWERING_DOWN = 8;
    
    final static public int STATE_POWERED_DOWN = 14;
    
    /**
     * HW_STATE_ codes 9 and 11 sit between the STATE_ values without overlapping them, so both
     * sets may be compared against the same field.
     */
    final static public int HW_STATE_POWER_OFF = 9;
    
    final static public int HW_STATE_SERVICE_REQUIRED_REDUNDANCY_LOSS = 11;
    
    /**
     * get the system name
     */
    String getName();

    /**
     * Returns a HARDWARE_VERSION_* value.
     */
    int getHardWare();
    
    
    
    
    /**
     * get LIC-level of this storage system.
     */
    String getLICRelease();
    
    /**
     * LIC bundle level, as a string, like the node and HMC forms.
     */
    String getLICBundle();

    /**
     * get the system hardware model
     */
    String getModel();
    
    
    /**
     * get the system type
     */
    String getType();
    
    /**
     * get node pair configuration
     * @return configuration of the node's processor pair. Possible value is one of PROC_CONFIG_*
     */
    int getProcessorConfig();
    
    /**
     * return the total memory (cache) in the storage system represented by gigabyte.
     */
    int getTotalMemory();
    
    /**
     * get the storage capacity of the storage system
     */
    int getStorageCapacity();
    
    /**
     * get the power control mode.
     * @return power_control_mode of customer's _non-zSeries-mode_ storage system. Possible values are : POWER_CONTROL_MODE_AUTOMATIC, POWER_CONTROL_MODE_MANUAL, and POWER_CONTROL_MODE_ZSERIES.
     */
    int getPowerControlMode();
    
    
    /**
     * get the phase of input power connected to the storage system.
     * @return a value represents one of 2 possible input power types: INPUT_POWER_THREE_PHASE and INPUT_POWER_SINGLE_PHASE
     */
    int getInputPowerPhase();// single phase / three phase
    
    /**
     * get storage system's world wide node name
     * @return storage system's worldwide node name
     */
    long getWWNN();
    
    /**
     * get the processor type for this storage system
     * @return processor type value: one of PROC_TYPE_* defined
     */
    int getProcessorType();
    
    /**
     * get the peer storage system of the storage system
     */
    NIStorageSystemID getPeer();

    
    /**
     * get the last power-up time of this storage system, if the machine is powered down, the powered down time will be returned. 
     * Use getState method of NIStorageSystem to determine if the last-power-up-time is the last power-down time or last power-up time.
     * @return last power up time
     */
    Calendar getLastPowerUpTime();
    
    /**
     * get the install time of this storage system.
     */
    Calendar getInstallTime();
    
}

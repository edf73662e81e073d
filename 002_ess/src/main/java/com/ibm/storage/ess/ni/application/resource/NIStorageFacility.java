package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;

import java.util.Calendar;

/**
 * Storage Facility Resource Representation
 */
public interface NIStorageFacility 
        extends NIResource {
    
    /**
     * Power control modes indicating the power indetermined
     */
    public static final int POWER_INDETERMINED = -1;

    /**
     * Power control modes indicating the power ON
     */
    public static final int POWER_ON = 0;
    
    /**
     * Power control modes indicating the power OFF
     */
    public static final int POWER_OFF = 1;
    
    /**
     * Power state indicating that power is in the process of turning ON
     */
    public static final int POWER_TURNING_ON = 2;
    
    /**
     * Power state indicating that power is in the process of turning OFF
     */
    public static final int POWER_TURNING_OFF = 3;
    
    /**
     * Power state indicating that there are multiple power exceptions
     */
    public static final int POWER_POWER_EXCEPTION = 4;
    
    /**
     * 922 configuration modes indicating unknown configuration
     */
    public static final int CONFIGURATION_MODEL_922_CONFIGURATION_UNDEFINED = 0;

    /**
     * 922 configuration modes indicating single storage server image only rio cabling
     * configuration
     */
    public static final int CONFIGURATION_MODEL_922_SINGLE_STORAGE_FACILITY_IMAGE_ONLY_RIO_CABLING = 1;

    /**
     * 922 configuration modes indicating storage facility images enabled rio cabling
     * configuration
     */
    public static final int CONFIGURATION_MODEL_922_MULTIPLE_STORAGE_FACILITY_IMAGES_ENABLED_RIO_CABLING = 2;
        
    /**
     * 936 configuration modes indicating unknown configuration
     */
    public static final int CONFIGURATION_MODEL_936_CONFIGURATION_UNDEFINED = 0;

    /**
     * 936 configuration modes indicating four dedicated I/O interfaces
     * configuration
     */
    public static final int CONFIGURATION_MODEL_936_FOUR_DEDICATED_IO_INTERFACES = 1;

    /**
     * 936 configuration modes indicating six dedicated I/O interfaces
     * configuration
     */
    public static final int CONFIGURATION_MODEL_936_SIX_DEDICATED_IO_INTERFACE = 2;

    /**
     * ORDER_MACHINE_TYPE for 1 years
     */
    public static final String ORDER_MACHINE_TYPE_1_YEAR = "2421";

    /**
     * ORDER_MACHINE_TYPE for 2 years
     */
    public static final String ORDER_MACHINE_TYPE_2_YEAR = "2422";

    /**
     * ORDER_MACHINE_TYPE for 3 years
     */
    public static final String ORDER_MACHINE_TYPE_3_YEAR = "2423";

    /**
     * ORDER_MACHINE_TYPE for 4 years
     */
    public static final String ORDER_MACHINE_TYPE_4_YEAR = "2424";

    /**
     * Constant indicating that the ESS Power Usage is not reported by the SF.
     */
    public static final int POWER_MEASUREMENT_UNKNOWN = -1;

    /**
     * Constant indicating that the ESS does NOT support
     * Power measurements
     */
    public static final int POWER_MEASUREMENT_UNSUPPORTED = 0;

    /**
     * Constant indicating that the ESS Temperature is not reported by the SF.
     */
    public static final int TEMPERATURE_MEASUREMENT_UNKNOWN = -1;

    /**
     * Constant indicating that the ESS does NOT support
     * Temperature measurements
     */
    public static final int TEMPERATURE_MEASUREMENT_UNSUPPORTED = 0;

    /**
     * Constant indicating that the ESS IO Usage is not reported by the SF
     * for some reason
     */
    public static final int KIOPS_MEASUREMENT_UNKNOWN = -1;

    /**
     * Constant indicating that the ESS does NOT support IO Usage measurements
     */
    public static final int KIOPS_MEASUREMENT_UNSUPPORTED = 0;

     /**
     * Constant indicating that the EnergyStar power management is disabled
     */
    public static final int ENERGY_STAR_STATUS_DISABLED = 0;

    /**
     * Constant indicating that the EnergyStar power management is enabled
     */
    public static final int ENERGY_STAR_STATUS_ENABLED = 1;

    /**
     * Constant indicating that the Energy Star Status is not reported by the SF.
     */
    public static final int ENERGY_STAR_STATUS_UNKNOWN = -1;

    /**
     * Returns the global unambiguous ID
     */
	@Override
	public abstract NIResourceID getID();
	
    /**
     * Returns the user-assigned storage facility name
     */
    public abstract String getUserName();

    /**
     * Returns the user-assigned description for the storage facility
     */    
    public abstract String getUserDescription();

    /**
     * Returns the storage facility configuration
     */    
    public abstract int getConfiguration();

    /**
     * Returns the current power control mode
     */    
    public abstract NISFPowerControlMode getPowerControlMode();

    /**
     * Returns the power control mode requested
     */    
    public abstract NISFPowerControlMode getRequestedPowerMode();

    /**
     * Returns the current storage facility power state
     */    
    public abstract int getPowerState();

    /**
     * Sets the user name of the storage facility
     * 
     * @param userName
     *            the new user-assigned name of the storage facility
     */ 
    public abstract void setUserName(String userName);

    /**
     * Sets the user description of the storage facility
     * 
     * @param userDescription
     *            the new user-assigned description of the storage facility
     */ 
    public abstract void setUserDescription(String userDescription);

    /**
     * Sets the requested power control mode
     * 
     * @param powerMode
     *            the power control mode requested
     */ 
    public abstract void setRequestedPowerMode(NISFPowerControlMode powerMode);

    /**
     * Returns the name of the storage facility manufacturer.
     * 
     * @return the name of the storage facility manufacturer
     */    
    public abstract String getManufacturer();

    /**
     * Returns the power off times when power control mode is timed power
     */    
    public abstract String[] getPowerOffTimes();

    /**
     * Returns the power on times when power control mode is timed power
     */    
    public abstract String[] getPowerOnTimes();

    /**
     * Returns true if IBM zSeries power control is enabled; false otherwise
     */    
    public abstract boolean getZSeriesPowerControl();
    
    /**
     * Returns the model number of the storage facility
     */    
    public abstract String getModel();

    /**
     * Sets the power off times when power control mode is timed power
     * 
     * @param powerOffTimes the power off times 
     */ 
    public abstract void setPowerOffTimes(String[] powerOffTimes);

    /**
     * Sets the power on times when power control mode is timed power
     * 
     * @param powerOnTimes the power on times 
     */ 
    public abstract void setPowerOnTimes(String[] powerOnTimes);

    /**
     * Sets the ZSeries power control
     * 
     * @param ZSeriesPowerControl the ZSeries power control
     */ 
    public abstract void setZSeriesPowerControl(boolean ZSeriesPowerControl);

    /**
     * Gets the size eg 4, 8, 16 etc of processor memory in GB.
     * 
     * @return the size of the processor memory in GB
     */
    public abstract int getProcessorMemory();

    /**
     * Gets the order machine type
     * 
     * @return the order machine type
     */
    public abstract String getOrderMachineType();

    /**
     * Gets the measured power usage of the Storage Facility in Watts.<br>
     * A value of POWER_MEASUREMENT_UNSUPPORTED indicates that Power 
     * Usage is not supported by the physical hardware.<br>
     * A value of POWER_MEASUREMENT_UNKNOWN indicates that power used by the 
     * Storage Facility is not being reported.
     *
     * @return the physical power used by the Storage Facility
     */
    public abstract int getMeasuredPowerUsage();

    /**
     * Gets the measured average temperature of the Storage Facility in 
     * Degrees Centigrade.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNSUPPORTED indicates that Temperature 
     * Usage is not supported by the physical hardware.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNKNOWN indicates that the temperature 
     * of the Storage Facility is not being reported.
     *
     * @return the physical temperature of the Storage Facility
     */
    public abstract int getMeasuredAverageInternalTemp();

    /**
     * Gets the total number of Input/Output operations
     * The resource provides measures of Input/Output activity expressed in
     * Input/Output operations per second (Kilo Operations per second (KIOPS))
     *
     * @return 1000 * the total number of Input/Output operations per second 
     */
    public abstract long getMeasuredIOUsage();

    /**
     * Gets the Input/Output operations forecasted per second
     * The resource provides measures of Input/Output activity expressed in
     * Input/Output operations per second (Kilo Operations per second (KIOPS))
     *
     * @return 1000 * the Input/Output operations forecasted per second 
     */
    public abstract long getMeasuredIOUsagePerSec();

    /**
     * Gets the measured time of the last Storage Facility measurement update.<br>
     * A value of null indicates that storage performance is not measured.
     *
     * @return the token denoting the time of the last measurement update
     */
    public abstract Calendar getTimeMeasurementUpdated();

    /**
     * Gets the measured supply power of each Rack of the Storage Facility in Watts.<br>
     * The value is an array of integers, with an index corresponding to each of 
     * the installed Racks. The Rack with index 1 is toward the left side of the 
     * Storage Facility (rear of the Storage Facility).<br>
     * A empty array indicates that Power Usage is not supported by the physical 
     * hardware.
     *
     * @return an array of physical power used by the Racks of the Storage Facility
     */
    public abstract int[] getMeasuredRackPowerUsage();

    /**
     * Gets the measured inlet temperature of each Rack of the Storage Facility in 
     * Degrees Centigrade.<br>
     * The value is an array of floats, with an index corresponding to each of 
     * the installed Racks. The Rack with index 1 is toward the left side of the 
     * Storage Facility (rear of the Storage Facility).<br>
     * A empty array indicates that Temperature measurement is not supported by the 
     * physical hardware.
     *
     * @return an array of inlet temperatures of the Racks of the Storage 
     * Facility
     */
    public abstract float[] getMeasuredRackInletTemp();

    /**
     * Gets the measured average inlet temperature of the Racks of the Storage Facility in 
     * Degrees Centigrade.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNSUPPORTED indicates that Temperature 
     * Usage is not supported by the physical hardware.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNKNOWN indicates that the temperature 
     * of the Storage Facility is not being reported.
     *
     * @return the physical inlet temperature of the Racks of the Storage Facility
     */
    public abstract int getMeasuredAverageInletTemp();

    /**
     * Gets the measured maximum operating temperature of the Racks of the Storage Facility in 
     * Degrees Centigrade.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNSUPPORTED indicates that Temperature 
     * Usage is not supported by the physical hardware.<br>
     * A value of TEMPERATURE_MEASUREMENT_UNKNOWN indicates that the temperature 
     * of the Storage Facility is not being reported.
     *
     * @return the maximum operating temperature of the Racks of the Storage Facility
     */
    public abstract int getMeasuredMaximumOperatingTemp();


    /**
     * Gets the Energy Star power savings setting for the Storage Facility
     * The resource provides different values to indicate the Energy Star power
     * savings is enabled or disabled.
     *
     * @return the Energy Star power savings setting for the Storage Facility(enabled/disabled/unknown) 
     */
    public abstract int getEnergyStarStatus();

    /**
     * Gets the data usage percent of the Storage Facility 
     * The resource provides measures of usage expressed in 
     * percentage usage of total data i.e., storage available. The 
     * value is between 1 and 100. 
     *
     * @return A value between 1 and 100 will be returned 
     */
    public abstract int getDataUsage();

    /**
     * Returns the storage facility number
     */    
    public abstract int getStorageFacilityNumber();
}

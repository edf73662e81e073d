package com.ibm.storage.ess.ni.application.results;

/*
 * This  interface gets your logical path PPRC path status information.
 * Logical path states are listed below.
 * 
 * 
 * 1	Intact and operational
 *  
 * 2	Escon Initialization Failed
 *  
 * 3	Timeout (communications timeout for ESCON links)
 *  
 * 4	Source LSS Returned No Resources
 *  
 * 5	Target LSS Returned No Resources
 *  
 * 6	Specified Serial Number is Incorrect
 *  
 * 7	Specified SS ID is Invalid
 *  
 * 8	All ESCON Links Offline
 *  
 * 9	Automatic retry attempted even if no logical path exists
 *  
 * 18	Maximum number of SCSI IT exceeded at primary port
 *  
 * 19	Maximum number of SCSI IT exceeded at secondary port
 *  
 * The value can be any of the Status and Path State value.This interface 
 * can be used to find the Reason code and State of the PPRC path. 
 *
 */
public interface NILogicalPPRCPathStatus
{
    /**
     * Place holder and success share no value, but SUCCESS at 1 equals the state code that means
     * intact and operational.
     */
    public static final int PLACE_HOLDER_PATH		= 0;
    /**
     * INVALID is -1, a value that no hardware reason code uses, because every other code is
     * non-negative.
     */
    public static final int INVALID 				= -1;
    public static final int SUCCESS	 				= 1;
    public static final int FAILED	 				= 2;
    // constants for the Reason code

    public static final int PATH_STATE_ESCON_INITIALIZATION_FAILED	= 2;
    public static final int PATH_STATE_TIMEOUT              		= 3;
    public static final int PATH_STATE_PRIMARY_NO_RESOURCES			= 4;
    public static final int PATH_STATE_SECONDARY_NO_RESOURCES		= 5;
    public static final int PATH_STATE_SECONDARY_MISMATCH			= 6;
    public static final int PATH_STATE_SECONDARY_SS_MISMATCH		= 7;
    public static final int PATH_STATE_ESCON_LINK_OFFLINE 			= 8;
    public static final int PATH_STATE_RETRY               			= 9;	
    public static final int PATH_STATE_CONFIGURATION_ERROR			= 10;

    public static final int PATH_STATE_FCP_DOWN							= 14;
    public static final int PATH_STATE_FCP_RETRY_EXCEEDED				= 15;
    public static final int PATH_STATE_FCP_SECONDARY_NOT_PPRC_CAPABLE	= 16;
    public static final int PATH_STATE_FCP_SECONDARY_UNAVAILABLE 		= 17;
    public static final int PATH_STATE_FCP_PRIMARY_LOGIN_EXCEEDED		= 18;
    public static final int PATH_STATE_FCP_SECONDARY_LOGIN_EXCEEDED		= 19;
    /**
     * Reason codes 0xFC to 0xFF count down from the top of the byte. Adding a code here must not
     * overlap the sequential range below 20.
     */
    public static final int PATH_REMOVED_HIGH_FAILURE_RATE 				= 0xFC;
    public static final int PATH_DEGRADED_HIGH_FAILURE_RATE 			= 0xFD;
    public static final int PATH_STATE_FCP_NOT_PROPERLY_CONFIGURED		= 0xFE;
    public static final int PATH_STATE_ESCON_CHANNEL_DIRECTION			= 0xFF;	

    /**
     * Returns the Reason code for the PPRC path status. The reason code can
     * take any of the following values
     * PATH_STATE_ESCON_INITIALIZATION_FAILED
     * PATH_STATE_TIMEOUT
     * PATH_STATE_PRIMARY_NO_RESOURCES
     * PATH_STATE_SECONDARY_NO_RESOURCES
     * PATH_STATE_SECONDARY_SS_MISMATCH
     * PATH_STATE_ESCON_LINK_OFFLINE
     * PATH_STATE_RETRY               
     * PATH_STATE_CONFIGURATION_ERROR
     * PATH_STATE_FCP_DOWN
     * PATH_STATE_FCP_RETRY_EXCEEDED
     * PATH_STATE_FCP_SECONDARY_NOT_PPRC_CAPABLE
     * PATH_STATE_FCP_SECONDARY_UNAVAILABLE
     * PATH_STATE_FCP_PRIMARY_LOGIN_EXCEEDED
     * PATH_STATE_FCP_SECONDARY_LOGIN_EXCEEDED
     * PATH_STATE_FCP_NOT_PROPERLY_CONFIGURED
     * PATH_STATE_ESCON_CHANNEL_DIRECTION
     * INVALID
     * <br>
     * PATH_REMOVED_HIGH_FAILURE_RATE
     * PATH_DEGRADED_HIGH_FAILURE_RATE
     * @return Status
     */
    public int getReasonCode();
    
    /**
     * Returns the State for the PPRC path. The state can take 
     * following values
     * FAILED   	- Indicating that the path is invalid and no reason codes returned.  
     * SUCCESS        - Indicating that it is success
     */
    public int getPathState();
}

package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

/**
 * This interface will give logical path related information for the Logical PPRC 
 * path between the two LSSs.
 */
public interface NILogicalPPRCPath 
{
    /**
     * Unknown is 0xFFFF, which lies outside the byte range of every other state, so it cannot
     * collide with a reported code.
     */
    public static final int PATH_STATE_UNKNOWN								= 0xFFFF;
    
    public static final int PATH_STATE_NONE									= 0;
    public static final int PATH_STATE_ESTABLSIHED							= 1;
    public static final int PATH_STATE_ESCON_FAILED							= 2;
    public static final int PATH_STATE_TIMEOUT								= 3;
    public static final int PATH_STATE_PRIMARY_NO_RESOURCES					= 4;
    public static final int PATH_STATE_SECONDARY_NO_RESOURCES				= 5;
    public static final int PATH_STATE_SECONDARY_MISMATCH					= 6;
    public static final int PATH_STATE_SECONDARY_SS_MISMATCH				= 7;
    public static final int PATH_STATE_ESCON_LINK_OFFLINE					= 8;
    public static final int PATH_STATE_RETRY								= 9;
    /**
     * The byte-sized codes 0xFC to 0xFF count down from the top of the byte. They are kept apart
     * from the small sequential codes 0 to 19.
     */
    public static final int PATH_STATE_ESCON_CHANNEL_DIRECTION				= 0xFF;
    /**
     * The sequential codes skip 11 and 13. A new state must not reuse those gaps unless the path
     * status codes also define them.
     */
    public static final int PATH_STATE_CONFIGURATION_ERROR					= 10;
    public static final int PATH_STATE_ESTABLISH_FIBRE_CHANNEL				= 12;
    public static final int PATH_STATE_FCP_DOWN								= 14;
    public static final int PATH_STATE_FCP_RETRY_EXCEEDED					= 15;
    public static final int PATH_STATE_FCP_SECONDARY_NOT_PPRC_CAPABLE		= 16;
    public static final int PATH_STATE_FCP_SECONDARY_UNAVAILABLE			= 17;
    public static final int PATH_STATE_FCP_PRIMARY_LOGIN_EXCEEDED			= 18;
    public static final int PATH_STATE_FCP_SECONDARY_LOGIN_EXCEEDED			= 19;
    public static final int PATH_STATE_FCP_NOT_PROPERLY_CONFIGURED			= 0xFE;	

	/**
	 * These two codes equal the values of the same names in NILogicalPPRCPathStatus, so a reason
	 * code can be compared against either interface.
	 */
	public static final int PATH_DEGRADED_HIGH_FAILURE_RATE 	= 0xFD;
	public static final int PATH_REMOVED_HIGH_FAILURE_RATE 		= 0xFC;
	/**
	 * A sequence number is otherwise a 5-digit decimal string. This text marks a target whose
	 * number is not known.
	 */
	public static final String UNKNOWN_TARGET_ESS_SEQUENCE_NUMBER = "Unknown";
	
    /**
     * Gets the source LSS
     * @return
     */
    public NILSSID getSourceLSS();
    /**
     * Gets the secondary LSS
     * @return
     */
    public int getTargetLSSNumber();
    
    /**
     * returns secondary session id as specified in the creation of this path
     * @return
     */
    public int getTargetSSID();
    /**
     * Returns state of the path as one of the path state constants of this interface.
     * @return
     */
    public int getState();
    /**
     * Returns Host to ESS Port ID. Port ID contains pathGroup and Logical Path which 
     * is stored as Port Valuie i.e. <address> : <portnumber> . 
     * This is particularly useful for missing FCP Path.
     * @return
     */
    public NIHostPortID getPort();

    /**
     * Returns Destination Port as Resource ID. For example,
     *  For Secondary LSS = 8, SSID = 0x2600 (32 bit encoded), LP# = 0
     *  get method would return SSID=0x0860,LP# = 0 and as 32 bit encoded value  it would be 0x08600000
     * @return
     */
    public NIResourceID getDestinationPort();

    /**
     * Returns the Target Sequence number for the secondary ESS. It is a 5 digit decimal string
     * as on the secondary storage facility.
     * @return
     */
    public String getTargetSequenceNumber();
    
    /**
     * Returns the 64 bit WWNN  value for the worldwide node  for  Fibre Channel (SCSI)
     * PPRC path. The value is UNDEFINED for non fibre channel (i.e.) ESCON PPRC paths.
     * @return
     */
    public long getTargetWWNN();
    
    /**
     * Returns the resource ID Pair for the master relationship key as well as the subordinate
     * relationship key.
     * @return
     */
    public NIResourceIDPair getResourcePair();
    /**
     * Returns the PPRC Path Data Information (1 or more paths) that describes the states of the active paths
     * between Primary storage facility location and target storage facility for the LSS group . 
     * both primary HA and the secondary HA.
     */
    
    public NILogicalPPRCPathData[] getPPRCPathData ();
    
    /**
     * Returns if the Logical Path is part of a PPRC consistency group
     * @return
     */
    public boolean isPPRCConsistencyGroup();
    
}

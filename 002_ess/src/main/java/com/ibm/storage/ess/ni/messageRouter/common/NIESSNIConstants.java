package com.ibm.storage.ess.ni.messageRouter.common;

/**
 * Shared channel ids, server names and ports; channel ids must stay unique where messages are
 * dispatched on them.
 */
public interface NIESSNIConstants {
	
	
	// A set of masks for bit encoding of channels
	public static final int CHANNEL_LPAR = 1;                     // OBSOLETE???
	public static final int CHANNEL_ESSNI_SERVER_MANAGER = 2;     // OBSOLETE???
	public static final int CHANNEL_ESSNI_SERVER_RECEIVER = 4;    // OBSOLETE???

	// Server instance name of the MessageRouter instance running
	// on the HMC
	public static final String HMC_DOMAIN_NAME = "HMC";
	public static final String HMC2_SERVER_NAME = "HMC2";       // DS8000
	public static final int HMC2_ID = 2;
	public static final String HMC2_DISPLAY_ID = "MK1-R1FHMC2"; // fake ID for DS8000
	
	public static final String HMC1_SERVER_NAME = "HMC1";       // DS6000
	public static final int HMC1_ID = 1;
	public static final String HMC1_DISPLAY_ID = "MK1-R1FHMC1"; // fake ID for DS6000

	// Server instance names of the MessageRouter instances
	// running on each of the ESS server execution engines
	public static final String MN1_SERVER_NAME = "MN1";
	public static final String MN0_SERVER_NAME = "MN0";
	
	// The service type for the MessageRouter instances
	// running on the ESS server execution engines
	public static final String MN_DOMAIN_NAME  = "MN";
	
	/**
	 * Channel 2 also has the same value as CHANNEL_ESSNI_SERVER_MANAGER and HMC2_ID, so those
	 * names share one number.
	 */
	public static final int COMMAND_AGENT_HMC_PROCESS_CHANNEL_ID = 2 ;
	public static final int CHANNEL_COMMAND_AGENT_MONITOR  =   5;   // ??? OBSOLETE
	public static final int CHANNEL_ESSNI_SECURITY_AGENT  =  6; // ??? OBSOLETE
	public static final int CHANNEL_ESSNI_RESYNC_OBJECT   =  7;   // OBSOLETE??? for bootstrap???
	public static final int SET_PEER_CHANNEL_ID = 8;     // OBSOLETE??? for algorithm mgmt???
	public static final int CHANNEL_MR_HEARTBEAT = 9;
	public static final int CHANNEL_INITIAL_CONFIG = 10;
	public static final int CHANNEL_EKM_RESPONSE = 11;
	public static final int CHANNEL_HMC_EKM_HEARTBEAT = 12;
	public static final int CHANNEL_PEER_CMD_MANAGER = 13;
	public static final int CHANNEL_CEC_RESPONSE_ACK = 14;

	public static final int CHANNEL_MRPD_RESPONSE = 15;
	
	/**
	 * Channel 16 is a different value from EVENT_AGENT_CHANNEL_ID; the two are not
	 * interchangeable.
	 */
	public static final int SYSTEM_EVENT_AGENT_CHANNEL_ID  = 16 ; // see also EVENT_AGENT_CHANNEL_ID (1711)
	/**
	 * Channel 17 is likewise separate from EVENT_MANAGER_CHANNEL_ID.
	 */
	public static final int SYSTEM_EVENT_MANAGER_CHANNEL_ID = 17 ;// see also EVENT_MANAGER_CHANNEL_ID (1710)
	public static final int SYSTEM_EVENT_PEER_EXCHANGE_CHANNEL_ID = 18 ; 
	
	public static final int SYSTEM_EVENT_DATABASE_MANAGER_CHANNEL_ID = 19 ; 
	public static final int CHANNEL_HMC_RESPONSE = 20 ;
	public static final int CHANNEL_PEER_HMC_RESPONSE = 21;
	public static final int CHANNAL_PERFORMANCE_QUERY_RESPONSE = 22 ;
	
	// MessageRouter channel ID
	// Note : There is no canonical place for these constants.
	// The MessageRouter ids defined here may also be defined
	// elsewhere in the ESS core code.
	public static final int CHANNEL_MESSAGE_ROUTER_ID   = 666;
	
	// Main ESS Server and ESS Broadcast Server port ids on
	// each of the server nodes
	public static final int ESS_SERVER_PORT1 = 1720;      // HMC
	public static final int ESS_SERVER_PORT2 = 1732;      // HMC
	public static final int ESS_BROADCAST_PORT1 = 1730;
	public static final int ESS_BROADCAST_PORT2 = 1731;
	public static final int ESS_BROADCAST_PORT3 = 1721;
	/**
	 * Outbound ports are counted from BASE_OUTBOUND_PORT_VALUE, so with 35 of them they run up to
	 * 1794, the same value as BOX_INFO_SERVER_PORT.
	 */
	public static final int MAX_OUTBOUND_PORTS = 35;
	public static final int BASE_OUTBOUND_PORT_VALUE = 1760; 
	
	// Event agent and Event manager channel IDs,
	// part of the ESS eventing infrastructure
	public static final int EVENT_AGENT_CHANNEL_ID     =  1711;
	public static final int EVENT_MANAGER_CHANNEL_ID   =  1710;
	
	// Socket connection timeout in milliseconds
	public static final int SOCKET_CONNECTION_TIMEOUT   = 5000;
	
	
	// Callhome agent's IDs
	public static final int CALL_HOME_SERVER_CHANNEL_ID   =  911;
	public static final int CALL_HOME_AGENT_CHANNEL_ID    =  119;
	
	// Acknowledgement timeout value
	public static final int NI_ACK_TIMEOUT = 5000 * 6; // 30 seconds
		
	/**
	 * Negative channel ids are rejected by NIMessageRouterAddress.isValid.
	 */
	public static final int CHANNEL_INVALID = -1;
	
	// Port for Boxval communication
	public static final int BOX_INFO_SERVER_PORT = 1794; 
	
	public static final String DEBUG_PROPERTY_FILE = "essni.debug.file";
}

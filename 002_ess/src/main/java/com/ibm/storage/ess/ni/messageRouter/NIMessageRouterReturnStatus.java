package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
* This class provides a definition for all status values returned via the NI Message Router.
*/

public class NIMessageRouterReturnStatus {
	
	// Message Router Status Values
	
	// The message could not be sent
	public static final int MR_MESSAGE_FAILED = -1;
	// The message send failed because of a TCP error
	public static final int MR_MESSAGE_FAILED_TCP = -2; 
	// The destination address is not reachable
	public static final int MR_UNKNOWN_DESTINATION = -3;
	// No message has been written to send
	public static final int MR_NO_MESSAGE_TO_SEND = -4;
	// Invalid destination address
	public static final int MR_INVALID_DESTINATION = -5;
	// Message cannot be sent because the node is unavailable
	public static final int MR_ESS_SERVER_UNAVAILABLE = -6;
	// The number of messages sent does not match the number of messages written
	public static final int MR_INVALID_NUMBER_OF_OUTBOUND_MESSAGES = -7;
	// Message cannot be sent because a serializable object was not bundled properly
	public static final int MR_NONSERIALIZABLE_MESSAGE = -8;
	// IO Error occurred initializing or closing the connection
	public static final int MR_IO_ERROR = -9;
	// Problem closing output stream
	public static final int MR_CLOSE_ERROR = -10;
	// No local port detected
	public static final int MR_NO_LOCAL_PORT_ERROR = -11;
	// Message cannot be sent because the node is offline or dead
	public static final int MR_ESS_SERVER_OFFLINE = -12;
	// An SSL error occurred on the connection
	public static final int MR_SSL_EXCEPTION = -13;
	// A broken pipe detected when sending a message to a remote node.
	public static final int MR_BROKEN_PIPE = -14;
	// An output stream could not be created
	public static final int MR_UNABLE_TO_CREATE_OUTPUT_STREAM = -15;
	// The connection to the remote node is being refused.  Assumed dead remote node or invalid port
	public static final int MR_CONNECTION_REFUSED = -16;
	// A thread sending a message was interrupted.
	public static final int MR_THREAD_INTERRUPTED = -17;
	// Operation was not completed within allocated time limit
	public static final int MR_ESS_SERVER_TIMEOUT = -18;
	// Routing table was not updated because there is no available open port on the remote ESS Server.
	public static final int MR_UNABLE_TO_UPDATE_REMOTE_NODE = -19;
	// Exception thrown on local system
	public static final int MR_ERROR = -20;
	// Message Router table locked for security reasons
	public static final int MR_SECURITY_TABLE_LOCKED = -21;
	/**
	 * This is the lowest failure code.
	 */
	public static final int MR_NODE_UNASSIGNED = -24; 
	public static final int MR_FENCED = -22; 
	public static final int MR_TIMEOUT = -23; 
	
	// Message Router Success Values
	
    public static final int MR_MESSAGE_SENT = 1;
	// The message was received.
	public static final int MR_MESSAGE_RECEIVED = 2;
	// Everything is working as expected
	public static final int MR_SUCCESS = 9;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIMessageRouterReturnStatus.class);
	
	int status;
	
	public NIMessageRouterReturnStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	/**
	 * The valid range is MR_NODE_UNASSIGNED (-24) to MR_SUCCESS (9), so for example -25 and 10
	 * would be reset to MR_ERROR.
	 */
	private void validateStatus() {
		
		// Reset out-of-range values to MR_ERROR
		if(status<NIMessageRouterReturnStatus.MR_NODE_UNASSIGNED ||
			 status>NIMessageRouterReturnStatus.MR_SUCCESS) 
		{
			logger.error("Invalid status "+status);
			this.status = NIMessageRouterReturnStatus.MR_ERROR;
		}
	}
	
	/**
	 * Only MR_SUCCESS counts as success; MR_MESSAGE_SENT and MR_MESSAGE_RECEIVED return false.
	 */
	public boolean isSuccessful() {
		return (this.status==NIMessageRouterReturnStatus.MR_SUCCESS);
	}
}

package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;

/**
 * 
 * The NIMessageRouterMessageTypes class defines the message types exchanged between ESS servers.
 *
 */
public class NIMessageRouterMessageTypes implements Serializable
{
    /**
     * serialVersion 
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Used for internal testing -- not part of protocol.
     */
    public static final int MR_INTERNAL = 1;
    
    /**
     * Update Routing Tables flag
     */
    public static final int MR_UPDATE_ROUTING_TABLES = 2;
    
    /**
     * Response to update Routing Tables flag ack
     */
    public static final int MR_UPDATE_ROUTING_TABLES_RESPONSE_ACK = 3;
    
    /**
     * Response to update Routing Tables flag no ack
     */
    public static final int MR_UPDATE_ROUTING_TABLES_RESPONSE_NAK = 4;
    
    /**
     * Is server up and running flag.
     */
    public static final int MR_IS_CONNECTED = 5;
    
    /**
     * Response to is server up and running.
     */
    public static final int MR_IS_CONNECTED_RESPONSE = 6;
    
    /**
     * Add Management node flag.
     */
    public static final int MR_ADD_PEER_MGT_NODE = 7;
    
    /**
     * Response to add management node.
     */
    public static final int MR_ADD_PEER_MGT_NODE_RESPONSE = 8;    
    
    /**
     * Check if these are valid peers.
     */
    public static final int MR_CHECK_PEER = 9;
    
    /**
     * Response to check peers.
     */
    public static final int MR_CHECK_PEER_RESPONSE = 10;
    
    /**
     *  Remove a peer from the list.
     */
    public static final int MR_REMOVE_NODE = 11;
    
    /**
     * Remove Peer from list.
     */
    public static final int MR_REMOVE_PEER = 12;
    
    /**
     * Remove an ESS server from the list.
     */
    public static final int MR_REMOVE_ESS_NODE = 13;
    
    /**
     *  Add an ESS server to the list.
     */
    public static final int MR_ADD_ESS_NODE = 14;
    
    /** 
     * Version Request for culture data.
     */
    public static final int MR_VERSION_REQUEST = 15;
    
    /** 
     * Authentication failure for a plex.
     */
    public static final int MR_AUTHENTICATION_FAILURE = 16;
    
    /** 
     * Join a plex that has a server up
     */
    public static final int MR_JOIN_PLEX_SU = 17;
    
    /** 
     * Leave a plex that has a server up
     */
    public static final int MR_LEAVE_PLEX_SU = 18;
    
    /** 
     * Join a plex that has no server up
     */
    public static final int MR_JOIN_PLEX_MC = 19;
    
    /** 
     * Leave a plex that is in maintenance
     */
    public static final int MR_LEAVE_PLEX_MC = 20;
    
    /** 
     * Abort a two phase commit message
     */
    public static final int MR_ABORT = 21;
    
    /** 
     * Agree to a two phase commit message
     */
    public static final int MR_AGREE = 22;
    
    /** 
     * Prepare for a two phase commit message
     */
    public static final int MR_PREPARE = 23;
    
    /** 
     * Commit for a two phase commit message
     */
    public static final int MR_COMMIT = 24;
    
    /**
     * This ESS server is reconnecting
     */
    public static final int MR_RECONNECT = 25;
    
    /**
     * This changed it's password
     */
    public static final int MR_CHANGE_PWD = 26;
    
    /**
     * This changed it's nick name
     */
    public static final int MR_CHANGE_NICKNAME = 27;
    
    /**
     * This changed it's security settings
     */
    public static final int MR_UPDATE_SECURITY = 28;
    
    /**
     * Used for HA testing -- not part of protocol.
     */
    public static final int MR_HEARTBEAT = 99;
    
    /**
     * Tell message handlers try to terminate gracefully.
     */
    public static final int SHUTDOWN = -1;
    
    /**
     * Class Constructor.
     */
    protected NIMessageRouterMessageTypes()
    {
    }
    
    /**
     * Create a new message addressed to another ESS server.
     * @param to Name of the receiving ESS server.
     * @param fromUID Id used for both addresses.
     * @param type Message type.
     * @param retryCount Retry count.
     * @param payload Message payload.
     * @return the new message.
     */
    public static NIMessage createMessage( String to, int fromUID, int type, int retryCount, Object payload )
    {
    	NIMessageRouterAddress fromAddress = new NIMessageRouterAddress(fromUID,NIMessageRouterMetaData.getEssServerName());
    	// The same uid is used for both the sender and the receiver address.
    	NIMessageRouterAddress toAddress = new NIMessageRouterAddress(fromUID,to);
    	NIMessageHeader header = new NIMessageHeader( fromAddress, toAddress, type, retryCount );
    	return new NIMessage(header, payload);
    }
    
    /**
     * Create a new message with no receiver name.
     * @param type Message type.
     * @param payload Message payload.
     * @return the new message.
     */
    public static NIMessage createMessage( int type, Object payload )
    {
    	// The receiver name is empty, the uid is -1 and the retry count is 0.
    	return createMessage( "", -1, type, 0, payload );
    }
}

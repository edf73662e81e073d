/*
 * Holds the routing metadata of one router message: type, ID, length, version, and the source and
 * destination addresses. It is serializable with a fixed serialVersionUID. Every constructor
 * chains to the five-argument one, which defaults to type NO_RESPONSE, ID 0 and length 1, and
 * always sets version 0. NIMessageHandlerThread reads getMessageType, where 99 means a status
 * refresh only, and the destination's process channel ID to route the payload.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;

public class NIMessageHeader extends NIMessageRouterMessageTypes implements Serializable {
    /**
     * NO_RESPONSE and RESPONSE are passed as requestResponseType and stored as the message type.
     */
    public static final int NO_RESPONSE = 0;
    public static final int RESPONSE    = 1;
    /**
     * Fixed, so serialized headers still match across builds as long as the fields stay
     * compatible.
     */
    private static final long  serialVersionUID = 1L;  
    // Instance Variables:
    private Integer     version;
    private Integer     messageType;
    private Integer     messageID;
    private Integer     messageLength;   // ( Optional, defaults to minimum if empty. )
    private NIMessageRouterAddress   source;
    private NIMessageRouterAddress   destination;

    protected NIMessageHeader ( NIMessageRouterAddress src, NIMessageRouterAddress dest ) {
        this ( src, dest, NO_RESPONSE );
    }

    protected NIMessageHeader ( NIMessageRouterAddress src, NIMessageRouterAddress dest,
                                int requestResponseType ) {
        // For example, a header built from src and dest alone gets type 0, ID 0 and length 1.
        this ( src, dest, requestResponseType, 0, 1 );
    }

    protected NIMessageHeader ( NIMessageRouterAddress src, NIMessageRouterAddress dest,
                                int requestResponseType, int id ) {
        this ( src, dest, requestResponseType, id, 1 );
    }

    protected NIMessageHeader ( NIMessageRouterAddress src, NIMessageRouterAddress dest,
                                int requestResponseType, int id, int length ) {
        messageType = new Integer ( requestResponseType );
        messageID = new Integer ( id );
        messageLength = new Integer ( length );
        source = src;
        destination = dest;
        // The version is always 0, and validVersion accepts any header regardless.
        version = new Integer ( 0 );
    }

    public boolean validVersion() {
        return ( true );
    }

    public int getMessageType() {
        return ( messageType.intValue() );
    }

    public int getMessageID() {
        return ( messageID.intValue() );
    }
    
    protected void setMessageID(int id) {
    	messageID = new Integer(id);
    }

    public int getMessageLength() {
        return ( messageLength.intValue() );
    }

    public NIMessageRouterAddress getSourceAddress() {
        return source;
    }

    public NIMessageRouterAddress getDestinationAddress() {
        return destination;
    }

    private boolean validMessageType( int type ) {
        if (( type != 0 ) &&
                ( type != 1 ) &&
                ( type != -1 )) { return ( false ); }

        return ( true );
    }

    public String toString() {
        // 140 is only the starting capacity; the buffer grows as needed.
        StringBuffer    str = new StringBuffer ( 140 );

        str.append ( "Message Header:  " );

        str.append ( "  Version = " );
        str.append ( version.toString() );
        str.append ( "  " );

        str.append ( "  Message Type = " );
        str.append ( messageType.toString() );
        str.append ( "  " );

        str.append ( "  Message ID = " );
        str.append ( messageID.toString() );
        str.append ( "  " );

        str.append ( "  Message Length = " );
        str.append ( messageLength.toString() );
        str.append ( "  " );
        
        str.append ( "  Source Address:  " );
        str.append ( source.toString() );
        str.append ( "  Destination Address:  " );
        str.append ( destination.toString() );

        return ( str.toString() );
    }

	public void setDestinationAddress(String node) {
		// A new address keeps the old process channel ID and swaps in the node name; destination
		// must already be non-null.
		destination = new NIMessageRouterAddress (destination.getProcessChannelID(), node);
		
	}
    
}

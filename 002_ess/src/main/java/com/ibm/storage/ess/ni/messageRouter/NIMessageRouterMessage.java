package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.Serializable;
import java.util.Map;

/**
 * The NIMessageRouterMessage class provides a common form of communication mechanism
 * for ESS servers using the NIMessageRouter interface.
 * 
 *
 */

public class NIMessageRouterMessage extends NIMessageRouterMessageTypes
                                    implements Serializable
{
    /**
     * serialVersion 
     */
    private static final long serialVersionUID = 1L;
     
	/**
     * Message Type
     */
    private Integer messageType;
    
    /** 
     * Sender information
     */
    private NIMessageRouterAddress source;
    
    /**
     * Sender's Node List
     */
    private Map tableEntries;
    
    /**
     * Class Constructor.
     * @param theType Message type
     * @param sender Sender information
     */
    protected NIMessageRouterMessage(int theType, NIMessageRouterAddress sender)
    {
    	// The cast to Map picks the three-argument constructor and avoids an ambiguous call on
    	// null.
    	this( theType, sender, (Map)null);
    }

    /**
     * Class Constructor.
     * @param theType Message type
     */
    public NIMessageRouterMessage( int theType)
    {
    	// No sender is given, so getSendersEssServerName returns null for these messages.
    	this( theType, null, (Map) null);
    }
    
    /**
     * Class Constructor.
     * @param theType Message type
     * @param nodes Senders list of nodes.
     */
    protected NIMessageRouterMessage(int theType, Map nodes)
    {
    	this( theType, null, nodes);
    }
    
    /**
     * Class Constructor.
     * @param theType Message type
     * @param sender Sender information
     * @param nodes Senders list of nodes.
     */
    protected NIMessageRouterMessage(int theType, NIMessageRouterAddress sender, Map nodes)
    {
        messageType = new Integer(theType);
        source = sender;
        tableEntries = nodes;
    }

    /**
     * Returns the ESS server name that sent this message.
     * @return The ESS server name.
     */
    protected String getSendersEssServerName()
    {
        String retString = null;
        if (source != null)
        {
            retString = source.getEssServerName(); 
        }
        return retString;
    }
    
    /**
     * Returns the type of the message.
     * @return This message type.
     */
    protected int getMessageType()
    {
        // The stored Integer is unboxed here. It is never null, because every constructor sets it.
        return messageType;
    }
    
    /**
     * Return routing table entries sent.
     * @return This message routing table entries.
     */
    protected Map getTableEntries()
    {
        return tableEntries;
    }

}

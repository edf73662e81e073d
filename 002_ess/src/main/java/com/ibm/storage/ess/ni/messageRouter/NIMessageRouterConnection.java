package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;

/**
 * This class provides an abstraction for an NIMessageRouter connection.
 * A connection has setup (connect) and
 * tear down (close) activities that are captured in this class. Additionally,
 * a connection can be created using secondary NICs on the Ethernet hub.
 */
public abstract class NIMessageRouterConnection {

    // Each NIMessageRouterConnection object must have a valid ESS server name.
    private String essServerName;
    
    // Denotes whether the connection is primary or secondary.
    private boolean usingPrimaryConnection = true;
    
    /**
     * Starts false and changes only through setConnecting; the constructor sets it false again.
     */
    private boolean connecting = false;
    
    /**
     * Constructs an NIMessageRouterConnection object.
     * 
     * @param essServerName The name of the remote ESS server 
     * @param primary true if the connection uses the primary network cards
     */
    public NIMessageRouterConnection(String essServerName, boolean primary) 
    {
        setEssServerName(essServerName);
        setIsUsingPrimaryConnection(primary);
        // A new connection is never marked as connecting.
        connecting = false;
    }
    
    /**
     * This method returns the key that will be used for locating the connection 
     * in the MessageRouterConnectionMonitor.
     */
    protected String getKey()
    {
        // Monitor key is the server name alone, so a primary and a secondary connection to the
        // same server produce the same key.
        return getEssServerName();
    }
    
    /**
     * This method closes the connection and perform cleanup.
     */
    public abstract NIMessageRouterReturnStatus close();

    /**
     * This method attempts to write the supplied message to the connection.
     * 
     * @param message The Message Router message to write to the socket.
     */
    protected abstract NIMessageRouterReturnStatus writeMessage(NIMessage message);
    
    /**
     * This method connects with the remote ESS.
     * 
     * @param primary If true, establish connection using primary network cards,
     *                otherwise establish connection using secondary network cards.
     */
    public abstract void connect(boolean primary);
    
    /**
     * This method connects with the remote ESS using primary network cards.
     */
    public abstract void connect();
    
    /**
     * This method sets this connection's essServerName.
     * 
     * @param serverName The ESS server name.
     */
    protected void setEssServerName(String serverName)
    {
        // No check for null is made here.
        essServerName = serverName;
    }

    /**
     * This method returns this connection's essServerName.
     */
    private String getEssServerName()
    {
        return essServerName;
    }
    
    /**
     * This method returns true if this connection uses the primary
     * network cards on the back end Ethernet hub.
     */
    protected boolean isUsingPrimaryConnection()
    {
        return usingPrimaryConnection;
    }
    
    /**
     * This method sets whether this connection uses the primary network cards.
     */
    protected void setIsUsingPrimaryConnection(boolean usingPrimary)
    {
        // This field records the interface choice; connect(boolean) takes its own flag as an
        // argument.
        usingPrimaryConnection = usingPrimary;
    }
    
    /**
     * @return Returns whether we are currently trying to build a connection.
     */
    public boolean isConnecting()
    {
        // Callers use this flag to avoid starting a second connect while one is in progress; it is
        // not synchronized.
        return connecting;
    }
    
    public void setConnecting(boolean connecting)
    {
        this.connecting = connecting;
    }
    
    /**
     * This method returns the ESS code version associated with this.
     */
    public abstract NICodeVersion getVersion();
    
}

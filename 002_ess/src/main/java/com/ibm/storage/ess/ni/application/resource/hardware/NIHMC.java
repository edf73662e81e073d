package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.identifiers.hardware.NIRackID;

import java.net.InetAddress;

/**
 * Here 15 means a single HMC online, while for NIDCUPS the same 15 means battery service required.
 */
public interface NIHMC extends NIHardwareResource {
    /**
     * The HMC is online
     */
    final static public int STATE_ONLINE = 0;
    
    /**
     * The HMC is online but require service 
     */
    final static public int STATE_SERVICE_REQUIRED = 1;
    
    /**
     * The HMC is offline and require service
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    /**
     * The HMC pair is offline and require service and only this one is under service.
     */
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    /**
     * The value 15 shares no meaning with other interfaces, so state codes must be read against
     * this interface.
     */
    final static public int STATE_SINGLE_ONLINE = 15;

    final static public int STATE_CODE_UPDATE_INITIATED = 12;
    
    /**
     * Values returned by getWUIAccess, getModemAccess and getCmdAccess.
     */
    final static public int ACCESS_ALLOWED = 0;
    final static public int ACCESS_DISALLOWED = 1;
    
    String getLICRelease();
    
    String getLICBundle();
    
    String getHostName();
    
    NIRackID getLocation();
    
    InetAddress getAddress();
    
    int getWUIAccess();
    
    int getModemAccess();
    
    int getCmdAccess();

    /**
     * Values returned by getVPNConnection.
     */
    final static public int VPN_STATE_DISCONNECTED      = 0;
    final static public int VPN_STATE_CONNECTED         = 1;
    
    int getVPNConnection();
    
    int getHMCNum();
}

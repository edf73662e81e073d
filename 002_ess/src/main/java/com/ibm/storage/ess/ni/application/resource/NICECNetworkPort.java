/*
 * Network port resource that reports type, speed, user-port flag, server, state and IP settings.
 * The address, subnet mask, gateway and both DNS entries each have a matching setter that takes an
 * InetAddress.
 */
package com.ibm.storage.ess.ni.application.resource;

import java.net.InetAddress;

public interface NICECNetworkPort extends NIResource {
    /**
     * These server selector values are 0, 1 and 2. Keep them apart from the STATE_ codes, which
     * reuse the same numbers.
     */
    public static final int CEC_0                   = 0;
    public static final int CEC_1                   = 1;
    public static final int CEC_BOTH                = 2;
    
    /**
     * Port state codes run from 0 to 4 with no gaps.
     */
    public static final int STATE_ONLINE            = 0;
    public static final int STATE_OFFLINE           = 1;
    public static final int STATE_RESUMING          = 2;
    public static final int STATE_QUIESCING         = 3;
    public static final int STATE_FENCED            = 4;
    /**
     * @return the type of port.
     */
    public int getPortType();
    
    public String getPortSpeed();
    
    public boolean isUserPort();
    
    public InetAddress getIPAddress();
    
    public InetAddress getSubnetMask();
    public InetAddress getGateway();
    public InetAddress getPrimaryDNS();
    public InetAddress getSecondaryDNS();
    
    public int getServer();
    
    public int getState();
    
    /**
     * The setters take InetAddress, so a caller holding text addresses must resolve or parse them
     * first.
     */
    public void setIPAddress(InetAddress addr);
    
    public void setSubnetMask(InetAddress addr);
    
    public void setGateway(InetAddress addr);
    
    public void setPrimaryDNS(InetAddress addr);
    
    public void setSecondaryDNS(InetAddress addr);
    
}

/*
 * Describes a network port's addressing: IP address, netmask, gateway, DNS servers, DHCP host name
 * and flag, MTU and MAC address, layered on the inherited I/O port fields. Each setter first
 * registers its own name through addChangedMethod and then stores the value; the getters return
 * the stored values directly. Only the constructor sets macAddress.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NINetworkPort;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;

import java.net.InetAddress;

public class NINetworkPortImpl extends NIIOPortImpl implements
        NINetworkPort {
    
    private static final long serialVersionUID = 1L;
    
    protected InetAddress	ipAddress;
    protected InetAddress	netMask;
    protected InetAddress	gateway;
    /**
     * Kept by reference both when set and when returned by getDNSServers, so callers share this
     * array.
     */
    protected InetAddress[]	dns;
    protected String		dhcpHostName;
    protected boolean		dhcpFlag;
    protected int			mtu;
	protected String		macAddress;
    
	/**
	 * The parent receives 0 and port as its last two arguments. requestedState is assigned to the
	 * inherited field only after super returns.
	 */
	public NINetworkPortImpl(NIIOPortID id, String location, int port,
			int rackNumber, int state, int side,
			NIRequestedPortState requestedState, InetAddress ipAddress, InetAddress netMask,
			InetAddress gateway, InetAddress[] dns, String dhcpHostName,
			boolean dhcpFlag, int mtu, String macAddress) {
		super(id, location, rackNumber, state, side, 0, port);
		this.requestedState = requestedState;
		this.ipAddress = ipAddress;
		this.netMask = netMask;
		this.gateway = gateway;
		this.dns = dns;
		this.dhcpHostName = dhcpHostName;
		this.dhcpFlag = dhcpFlag;
		this.mtu = mtu;
		this.macAddress = macAddress;
	}

    /**
     * All port fields start null, false or 0.
     */
    public NINetworkPortImpl() {
    }

	@Override
	public String toString() {
    	// Stays null when no DNS list is set, so the output shows "dns = null".
    	String dnsList = null;
    	if (dns != null) {
    		String tmp = "[";
    		// Joins all but the last entry with ", " and then adds the last one alone. For
    		// example, two servers a and b give "[a, b]".
    		for (int i=0; i<dns.length-1; i++)
    			tmp += dns[i] + ", ";
    		// This check keeps an empty array from indexing -1, so it prints "[]".
    		if (dns.length != 0)
   				tmp += dns[dns.length-1];
    		tmp += "]";
    		dnsList = tmp;
    	}
        StringBuffer sb = new StringBuffer();
        sb.append("NINetworkPort: [");
        // The parent's text sits between this prefix and the port's own fields.
        sb.append(super.toString());
        sb.append("ipAddress = " + ipAddress + ", ");
        sb.append("netMask = " + netMask + ", ");
        sb.append("gateway = " + gateway + ", ");
        sb.append("dns = " + dnsList + ", ");
        sb.append("dhcpHostName = " + dhcpHostName + ", ");
        sb.append("MACAddress = " + macAddress + ", ");
        sb.append("MTU = " + mtu + ", ");
        sb.append("dhcpFlag = " + dhcpFlag + "]");
        return sb.toString();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getDHCPHostName()
     */
    @Override
    public String getDHCPHostName() {
        return dhcpHostName;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getDNSServers()
     */
    @Override
    public InetAddress[] getDNSServers() {
        // Returns the internal array, so changes to its elements change this port.
        return dns;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getGateway()
     */
    @Override
    public InetAddress getGateway() {
        return gateway;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getIPAddress()
     */
    @Override
    public InetAddress getIPAddress() {
        return ipAddress;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getMACAddress()
     */
    @Override
    public String getMACAddress() {
        return this.macAddress;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getMTU()
     */
    @Override
    public int getMTU() {
        return mtu;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#getNetMask()
     */
    @Override
    public InetAddress getNetMask() {
        return netMask;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#isDHCPEnabled()
     */
    @Override
    public boolean isDHCPEnabled() {
        return dhcpFlag;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setDHCPEnabled(boolean)
     */
    @Override
    public void setDHCPEnabled(boolean flag) {
    	// Registering the method name before the assignment follows the same pattern as every
    	// other setter in this class.
    	addChangedMethod("setDHCPEnabled");
        dhcpFlag = flag;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setDHCPHostName(java.lang.String)
     */
    @Override
    public void setDHCPHostName(String hostName) {
    	addChangedMethod("setDHCPHostName");
        this.dhcpHostName = hostName;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setDNSServers(java.net.InetAddress[])
     */
    @Override
    public void setDNSServers(InetAddress[] servers) {
    	addChangedMethod("setDNSServers");
        this.dns = servers;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setGateway(java.net.InetAddress)
     */
    @Override
    public void setGateway(InetAddress gatewayIP) {
    	addChangedMethod("setGateway");
        this.gateway = gatewayIP;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setIPAddress(java.net.InetAddress)
     */
    @Override
    public void setIPAddress(InetAddress ip) {
    	addChangedMethod("setIPAddress");
        this.ipAddress = ip;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setMTU(int)
     */
    @Override
    public void setMTU(int mtu) {
    	// No range check is applied, so any int is stored.
    	addChangedMethod("setMTU");
        this.mtu = mtu;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NINetworkPort#setNetMask(java.net.InetAddress)
     */
    @Override
    public void setNetMask(InetAddress netMask) {
    	addChangedMethod("setNetMask");
        this.netMask = netMask;
    }
}

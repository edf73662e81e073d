package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.net.InetAddress;

/**
 * Representation of the network ports.
 */
public interface NINetworkPort extends NIIOPort
{

	/**
	 * Inherits the port constants and state methods from NIIOPort. The setters below change a
	 * single network setting each.
	 */
	@Override
	public NIResourceID getID();
	
	/**
	 *
	 * This method returns The IP address of a network port.
	 * @return IP address of port
	 */
	public InetAddress getIPAddress();
	
    /**
     * This method checks whether or not DHCP is enabled on this network port.
     * @return <b>true</b> if it is enabled, <b>false</b> if not.
     */
    public boolean isDHCPEnabled();
    
    /**
     * This method returns the DHCP host name.
     * @return A string representing the DHCP host name.
     */
    public String getDHCPHostName();
    
	/**
	 *
	 * This method returns the Domain Name Servers IP.
	 * @return array of DNS IP addresses
	 */
	public InetAddress[] getDNSServers();
	/**
	 *
	 *This method returns the gateway IP.
	 *
	 * @return the gateway IP address
	 */
	public InetAddress getGateway();




	/**
	 * This method returns the MAC Address.
	 * @return MAC Address.
	 */
	public String getMACAddress();

	/**
	 * This method will return the Maximum Transmission Unit
	 *
	 * @return MTU
	 */
	public int getMTU( );     


	/**
	 *
	 * This method returns the Subnet.
	 * @return the Subnet mask.
	 */
	public InetAddress getNetMask();

	/**
	 * This method sets the IP address of the network port.
	 *
	 * @param ipAddress 
	 */
	public void setIPAddress(InetAddress ipAddress);
	
	/**    
     * Enables and disables DHCP
     * @param isEnabled
     */
    public void setDHCPEnabled(boolean isEnabled);
    
    /**
     * Sets a DHCP client host name.
     * @param hostName
     */
    public void setDHCPHostName(String hostName);
    
    /**
	 * This method sets the DNS servers of the network port.
	 *
	 * @param serversList
	 */
	public void setDNSServers(InetAddress[] serversList);

	/**
	 *
	 * This method sets the gateway IP of the network port.
	 * @param gatewayIP
	 */
	public void setGateway(InetAddress gatewayIP);



	/**
	 * This method sets the MTU of the network port.
	 *
	 * @param MTU
	 */
	public void setMTU(int MTU);


	/**
	 *
	 * This method sets the network port subnet mask.
	 * @param mask
	 */
	public void setNetMask(InetAddress mask);

}

package com.ibm.storage.ess.ni.application.resource;

import java.net.InetAddress;

/**
 * Addresses of the primary and secondary peer nodes.
 */
public interface NIPeerConfigurationElement extends NIResource {
	
	/**
	 * This method returns the primary node peerIP
	 * @return IP address.
	 * 
	 */
	public InetAddress getPrimaryNodeIP();
	
	/**
	 * This method returns the secondary node peerIP.
	 * @return IP address.
	 */
	public InetAddress getSecondaryNodeIP();

}

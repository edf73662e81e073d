package com.ibm.storage.ess.ni.application.event.extensions;

import java.net.InetAddress;

/**
 * Indicates that an initial configuration of a storage plex was initiated. It contains the nickname of the storage
 * plex and IP addresses of the management consoles the configuration was initiated on.
 */
public interface NIStoragePlexInitiatedEvent extends NIInitialConfigurationEvent
{

	/**
	 * Returns the IP addresses of the management consoles on which the configuration was initiated.
	 * 
	 * @return array of IP addresses of the management consoles on which the storage plex configuration was initiated
	 */
	public InetAddress[] getManagementConsoles();

	/**
	 * Returns the nickname of the storage plex whose configuration was initiated.
	 * 
	 * @return storage plex nickname
	 */
	public String getNickName();
}

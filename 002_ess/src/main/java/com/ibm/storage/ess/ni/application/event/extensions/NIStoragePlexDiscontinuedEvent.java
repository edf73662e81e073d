package com.ibm.storage.ess.ni.application.event.extensions;

import java.net.InetAddress;

/**
 * Indicates that an initial configuration of a storage plex stopped before completion. It contains IP address and nickname
 * of the storage plex and an indication of whether the user account that initiated the configuration was cleared from the
 * configuration hardware.
 */
public interface NIStoragePlexDiscontinuedEvent extends NIInitialConfigurationEvent
{

	/**
	 * Returns the IP address of the storage plex whose configuration was discontinued.
	 * 
	 * @return storage plex IP address or <code>null</code>, if IP address is unknown
	 */
	public InetAddress getIP();

	/**
	 * Returns the nickname of the storage plex whose configuration was discontinued.
	 * 
	 * @return storage plex nickname or <code>null</code>, if nickname is unknown
	 */
	public String getNickName();

	/**
	 * Returns <code>true</code> if the user account that initiated the discontinued configuration was cleared from the
	 * hardware or <code>false</code> if the user account still exist on the hardware.
	 * 
	 * @return <code>true</code> if the user account that initiated the discontinued configuration was cleared
	 */
	public boolean isUserAccountCleared();
}

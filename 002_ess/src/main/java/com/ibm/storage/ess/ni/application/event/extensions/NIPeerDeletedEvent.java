package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;

/**
 * This event indicates that the Peer configuration in the system was deleted. 
 * 
 */
public abstract interface NIPeerDeletedEvent extends NIInitialConfigurationEvent {

	/**
	 * Returns the Peer Configuration deleted.  
	 * @return NIPeerConfigurationElement.  Peer Configuration deleted.
	 */
	public NIPeerConfigurationElement getPeerConfiguration();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;

/**
 * This event indicates that the Peer configuration in the system was set. 
 * 
 */
public abstract interface NIPeerSetEvent extends NIInitialConfigurationEvent {

	/**
	 * Returns the Peer Configuration set.  
	 * @return NIPeerConfigurationElement.  Peer Configuration set.
	 */
	public NIPeerConfigurationElement getPeerConfiguration();

}

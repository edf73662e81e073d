package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about the Peer configuration has been set.  
 *
 */
public abstract interface NIPeerSetEventListener 
	extends NIInitialConfigurationEventListener {
	// empty
}

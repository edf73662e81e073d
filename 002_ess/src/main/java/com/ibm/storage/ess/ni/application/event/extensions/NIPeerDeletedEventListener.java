package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about the Peer configuration deleted.  
 *
 */
public abstract interface NIPeerDeletedEventListener 
	extends NIInitialConfigurationEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface for receiving NI LSS events. 
 *
 */
public abstract interface NILSSEventListener extends NIResourceEventListener {
	// empty
}

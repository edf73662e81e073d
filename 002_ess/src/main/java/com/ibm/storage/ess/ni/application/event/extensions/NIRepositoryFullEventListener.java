package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive repository full events
 *
 */
public abstract interface NIRepositoryFullEventListener 
	extends NIResourceEventListener {
	// empty
}

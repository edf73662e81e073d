package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event will occur when a problem log has been removed from the system
 */
public abstract interface NIProblemLogDeletedEvent {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event will occur when a new problem log is available
 */
public abstract interface NIProblemLogCreatedEvent {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event will occur when a problem log details modified
 */
public abstract interface NIProblemLogChangedEvent {
	// empty
}

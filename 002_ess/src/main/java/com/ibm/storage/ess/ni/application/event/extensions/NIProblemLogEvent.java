package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to a problem log
 */
public abstract interface NIProblemLogEvent {
	// empty
}

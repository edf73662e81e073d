package com.ibm.storage.ess.ni.application.event;

/**
 * Interface used to represent an unknown or unrecognized event.
 */
public interface NIUnknownEvent extends NIEvent {
	// Intentionally left empty
}

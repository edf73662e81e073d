package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to the LSS.
 */
public abstract interface NILSSEvent extends NIResourceEvent {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * This is the base type for all resource-related events.
 */
public abstract interface NIResourceEvent extends NIEvent {
	// empty
}

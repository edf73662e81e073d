package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This is the base type for all rank event listeners.
 */
public abstract interface NIRankEventListener extends NIResourceEventListener {
	// empty
}

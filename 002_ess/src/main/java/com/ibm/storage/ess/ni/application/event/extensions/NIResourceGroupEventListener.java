package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This is the base type for all resource group event listeners.
 * 
 */
public abstract interface NIResourceGroupEventListener extends NIResourceEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to the <CODE>NIResourceGroup</CODE>.
 * 
 */
public abstract interface NIResourceGroupEvent extends NIResourceEvent {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * the listener interface in order to receive information about added
 * <CODE>NIResourceGroup</CODE> objects.
 * The event that occurs is <CODE>NIResourceGroupCreatedEvent</CODE>.
 * 
 */
public abstract interface NIResourceGroupCreatedEventListener extends NIResourceGroupEventListener {
	// empty
}

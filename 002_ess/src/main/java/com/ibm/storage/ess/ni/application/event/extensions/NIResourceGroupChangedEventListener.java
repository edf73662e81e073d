package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * the listener interface in order to receive information about
 * changed <CODE>NIResourceGroup</CODE> objects.
 * The event that occurs is <CODE>NIResourceGroupChangedEvent</CODE>.
 * 
 */
public abstract interface NIResourceGroupChangedEventListener extends NIResourceGroupEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * the listener interface in order to receive information about deleted
 * <CODE>NIResourceGroup</CODE> objects.
 * The event that occurs is <CODE>NIResourceGroupDeletedEvent</CODE>.
 * 
 */
public abstract interface NIResourceGroupDeletedEventListener extends NIResourceGroupEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;

/**
 * This event is sent when an existing <CODE>NIResourceGroup</CODE> object in
 * the model changes.
 * 
 */
public abstract interface NIResourceGroupChangedEvent extends NIResourceGroupEvent {

	/**
	 * Gets the <CODE>NIResourceGroup</CODE> object as it was before the change occurred.
	 * @return the NIResourceGroup object as it was before the change occurred.
	 */
	public NIResourceGroup getOldResource();

	/**
	 * Gets the <CODE>NIResourceGroup</CODE> object as it is after the change occurred.
	 * @return the NIResourceGroup object as it is after the change occurred.
	 */
	public NIResourceGroup getNewResource();

}

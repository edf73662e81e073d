package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;

/**
 * This event is sent when a new <CODE>NIResourceGroup</CODE> object is added
 * to the model; in other words, when the resource that triggered the event was
 * added to the existing resources for the model.
 * 
 */
public abstract interface NIResourceGroupCreatedEvent extends NIResourceGroupEvent {

	/**
	 * Gets the ID for the resource that triggered the event.
	 * @return the ID for the resource that triggered the event.
	 */
	public NIResourceGroup getResourceID();

}

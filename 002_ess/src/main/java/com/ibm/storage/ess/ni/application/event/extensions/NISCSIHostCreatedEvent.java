package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHost;

/**
 * This event is sent when a new <CODE>NISCSIHost</CODE> object is added to
 * the model; in other words, when the resource that triggered the event was
 * added to the existing resources for the model.
 */
public abstract interface NISCSIHostCreatedEvent extends NISCSIHostEvent {
	/**
	 * Gets the ID for the resource that triggered the event.
	 * 
	 * @return the ID for the resource that triggered the event.
	 */
	public NISCSIHost getResourceID();
}

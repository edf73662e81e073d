package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHost;

/**
 * This event is sent when an existing <CODE>NISCSIHost</CODE> object in the
 * model is deleted; in other words, when the resource that triggered the event
 * no longer exists.
 */
public abstract interface NISCSIHostDeletedEvent extends NISCSIHostEvent {
	/**
	 * Gets the ID for the resource that triggered the event.
	 * 
	 * @return the ID for the resource that triggered the event.
	 */
	public NISCSIHost getResourceID();
}

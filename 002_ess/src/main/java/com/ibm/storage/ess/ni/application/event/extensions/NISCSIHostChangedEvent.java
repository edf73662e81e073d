package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHost;

/**
 * This event is sent when an existing <CODE>NISCSIHost</CODE> object in the
 * model changes.
 */
public abstract interface NISCSIHostChangedEvent extends NISCSIHostEvent {
	/**
	 * Gets the <CODE>NISCSIHost</CODE> object as it was before the change
	 * occurred.
	 * 
	 * @return An <CODE>NISCSIHost</CODE> object as it was before the change
	 *         occurred.
	 */
	public NISCSIHost getOldResource();

	/**
	 * Gets the <CODE>NISCSIHost</CODE> object as it is after the change
	 * occurred.
	 * 
	 * @return An <CODE>NISCSIHost</CODE> object as it is after the change
	 *         occurred.
	 */
	public NISCSIHost getNewResource();
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about added
 * <CODE>NISCSIHost</CODE> objects. The event that occurs is
 * <CODE>NISCSIHostCreatedEvent</CODE>.
 */
public abstract interface NISCSIHostCreatedEventListener extends
		NIResourceEventListener {
	// empty
}

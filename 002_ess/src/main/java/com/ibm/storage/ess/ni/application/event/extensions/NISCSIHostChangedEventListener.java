package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about changed
 * <CODE>NISCSIHost</CODE> objects. The event that occurs is
 * <CODE>NISCSIHostChangedEvent</CODE>.
 */
public abstract interface NISCSIHostChangedEventListener extends
		NIResourceEventListener {
	// empty
}

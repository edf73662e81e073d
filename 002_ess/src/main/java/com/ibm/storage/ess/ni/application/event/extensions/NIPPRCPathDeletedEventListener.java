package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPath deleted events (<CODE>NIPPRCPathDeletedEvent</CODE>). 
 */
public abstract interface NIPPRCPathDeletedEventListener 
	extends NIPPRCPathEventListener {
	// empty
}

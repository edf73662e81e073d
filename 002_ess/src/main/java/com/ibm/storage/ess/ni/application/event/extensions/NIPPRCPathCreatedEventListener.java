package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPath created events (<CODE>NIPPRCPathCreatedEvent</CODE>). 
 */
public abstract interface NIPPRCPathCreatedEventListener 
	extends NIPPRCPathEventListener {
	// empty
}

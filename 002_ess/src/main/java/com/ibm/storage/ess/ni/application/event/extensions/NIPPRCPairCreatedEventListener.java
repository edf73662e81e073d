package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPair created events (<CODE>NIPPRCPairCreatedEvent</CODE>). 
 */
public abstract interface NIPPRCPairCreatedEventListener 
	extends NIPPRCPairEventListener {
	// empty
}

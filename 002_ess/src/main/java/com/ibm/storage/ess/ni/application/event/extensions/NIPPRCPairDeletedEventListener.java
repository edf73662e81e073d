package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPair deleted events (<CODE>NIPPRCPairDeletedEvent</CODE>). 
 */
public abstract interface NIPPRCPairDeletedEventListener 
	extends NIPPRCPairEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPair changed events (<CODE>NIPPRCPairChangedEvent</CODE>). 
 */
public abstract interface NIPPRCPairChangedEventListener 
	extends NIPPRCPairEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPair events (<CODE>NIPPRCPairEvent</CODE>). 
 */
public abstract interface NIPPRCPairEventListener 
	extends  NICopyServicesEventListener  {
	// empty
}

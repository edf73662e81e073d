package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRC Path events (<CODE>NIPPRCPathEvent</CODE>). 
 */
public abstract interface NIPPRCPathEventListener 
	extends NICopyServicesEventListener {
	// empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI PPRCPath changed events (<CODE>NIPPRCPathChangedEvent</CODE>). 
 */
public abstract interface NIPPRCPathChangedEventListener 
	extends NIPPRCPathEventListener {
//	 empty
 }

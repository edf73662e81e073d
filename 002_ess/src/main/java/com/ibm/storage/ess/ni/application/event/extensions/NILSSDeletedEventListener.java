package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive LSS deleted events (<CODE>NILSSDeletedEvent</CODE>). 
 *
 */
public abstract interface NILSSDeletedEventListener extends NILSSEventListener {
	// empty
}

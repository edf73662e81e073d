package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive LSS created events (<CODE>NILSSCreatedEvent</CODE>).
 *
 */
public abstract interface NILSSCreatedEventListener extends NILSSEventListener {
	// empty
}

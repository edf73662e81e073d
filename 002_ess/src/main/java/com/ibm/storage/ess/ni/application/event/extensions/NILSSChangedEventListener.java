package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NILSSEventListener interface to specify a
 * NIEvent listener interface for LSS change operations in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NILSSEventListener
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NILSSChangedEvent
 */
public interface NILSSChangedEventListener extends NILSSEventListener
{

}

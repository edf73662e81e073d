package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIESSEventListener interface to specify a
 * NIEvent listener interface for ESS deletion operations in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSEventListener
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSDeletedEvent
 */
public interface NIESSDeletedEventListener extends NIESSEventListener
{

}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEventListener interface to specify a
 * NIResourceEventListener for ESS operations in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIResourceEventListener
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSEvent
 */
public interface NIESSEventListener extends NIResourceEventListener
{

}

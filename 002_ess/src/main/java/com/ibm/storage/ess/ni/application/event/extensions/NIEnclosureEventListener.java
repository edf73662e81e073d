package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEventListener interface to specify a
 * NIEvent listener interface for Enclosure operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIResourceEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEvent
 */
public interface NIEnclosureEventListener extends NIResourceEventListener
{

}

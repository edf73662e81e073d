package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIEnclosureEventListener interface to specify a
 * NIEvent listener interface for Enclosure creation operations in the
 * ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureCreatedEvent
 */
public interface NIEnclosureCreatedEventListener extends NIEnclosureEventListener
{

}

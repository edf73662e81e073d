package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIEnclosureEvent interface to specify a
 * NIEnclosureEvent for Enclosure creation in the ESS domain.
 * @see       com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEvent
 */
public interface NIEnclosureCreatedEvent extends NIEnclosureEvent
{

}

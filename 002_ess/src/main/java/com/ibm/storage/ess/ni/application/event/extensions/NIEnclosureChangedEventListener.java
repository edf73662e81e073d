package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIEnclosureEventListener interface to specify a
 * NIEvent listener interface for Enclosure change operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureChangedEvent
 */
public interface NIEnclosureChangedEventListener extends NIEnclosureEventListener
{

}

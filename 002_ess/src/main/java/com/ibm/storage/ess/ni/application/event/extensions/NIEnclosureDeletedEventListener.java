package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIEnclosureEventListener interface to specify a
 * NIEvent listener interface for Enclosure deletion operations in the
 * ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureDeletedEvent
 */
public interface NIEnclosureDeletedEventListener extends NIEnclosureEventListener
{

}

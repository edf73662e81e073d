package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIFibreChannelPortEventListener interface to specify an
 * NIEvent listener interface for Fibre Channel Port creation operations in the ESS
 * domain.
 * @see     NIFibreChannelPortEventListener
 * @see     NIFibreChannelPortCreatedEvent
 */
public interface NIFibreChannelPortCreatedEventListener extends NIFibreChannelPortEventListener
{

}

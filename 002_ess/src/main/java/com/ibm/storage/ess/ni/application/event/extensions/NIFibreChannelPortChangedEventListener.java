package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIFibreChannelPortEventListener interface to specify a
 * NIEvent listener interface for Fibre Channel Port change operations in the ESS domain.
 * @see     NIFibreChannelPortEventListener
 * @see     NIFibreChannelPortChangedEvent
 */
public interface NIFibreChannelPortChangedEventListener extends NIFibreChannelPortEventListener
{

}

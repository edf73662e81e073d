package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIFibreChannelPortEventListener interface to specify an
 * NIEvent listener interface for Fibre Channel Port delete operations in the ESS
 * domain.
 * @see     NIFibreChannelPortEventListener
 * @see     NIFibreChannelPortDeletedEvent
 */
public interface NIFibreChannelPortDeletedEventListener extends NIFibreChannelPortEventListener
{

}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIIOPortEventListener interface to specify a
 * NIEvent listener interface for Fibre Channel Port operations in the ESS domain.
 * @see     NIIOPortEventListener
 * @see     NIFibreChannelPortEvent
 */
public interface NIFibreChannelPortEventListener extends NIIOPortEventListener
{

}

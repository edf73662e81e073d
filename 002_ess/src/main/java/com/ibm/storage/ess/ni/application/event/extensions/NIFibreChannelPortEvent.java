package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIIOPortEvent interface to specify a
 * NIEvent for Fibre Channel Port operations in the ESS domain.
 * @see NIIOPortEvent
 */
public interface NIFibreChannelPortEvent extends NIIOPortEvent
{

}

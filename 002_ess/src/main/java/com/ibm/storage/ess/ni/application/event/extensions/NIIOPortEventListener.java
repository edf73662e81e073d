package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEventListener interface to specify a
 * NIEvent listener interface for I/O Port operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIResourceEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIIOPortEvent
 */
public interface NIIOPortEventListener extends NIResourceEventListener
{

}

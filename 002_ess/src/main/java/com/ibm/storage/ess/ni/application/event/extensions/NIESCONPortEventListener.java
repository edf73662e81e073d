package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIIOPortEventListener interface to specify a
 * NIEvent listener interface for ESCON Port creation, deletion, and modification
 * operations in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIIOPortEventListener
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESCONPortEvent
 */
public interface NIESCONPortEventListener extends NIIOPortEventListener
{

}

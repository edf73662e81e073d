package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEvent interface to specify a
 * NIResourceEvent for Hardware operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIResourceEvent
 */
public interface NIHardwareEvent extends NIResourceEvent
{

}

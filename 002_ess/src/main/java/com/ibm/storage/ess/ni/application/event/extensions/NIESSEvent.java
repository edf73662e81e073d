package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEvent interface to specify a
 * NIResourceEvent for ESS operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIResourceEvent
 */
public interface NIESSEvent extends NIResourceEvent
{

}

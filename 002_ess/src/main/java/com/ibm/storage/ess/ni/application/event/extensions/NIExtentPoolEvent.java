package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEvent interface to specify an
 * NIResourceEvent for Extent Pool operations in the ESS domain.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIResourceEvent
 */
public interface NIExtentPoolEvent extends NIResourceEvent
{

}

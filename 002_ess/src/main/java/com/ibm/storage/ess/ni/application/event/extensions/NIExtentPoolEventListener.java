package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIResourceEventListener interface to specify an
 * NIEvent listener interface for Extent Pool operations in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIResourceEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEvent
 */
public interface NIExtentPoolEventListener extends NIResourceEventListener
{

}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface extends the NIExtentPoolEventListener interface to specify an
 * NIEvent listener interface for Extent Pool delete operations in the ESS
 * domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEventListener
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolDeletedEvent
 */
public interface NIExtentPoolDeletedEventListener extends NIExtentPoolEventListener
{

}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  This interface extends the NIResourceEvent interface to specify a
 *  NIResourceEvent for FRU operations in the ESS domain.
 *
 *  @see NIResourceEvent
 */
public interface NIFRUEvent extends NIResourceEvent
{

}

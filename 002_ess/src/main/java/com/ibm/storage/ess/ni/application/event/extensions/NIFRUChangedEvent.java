package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Event for FRU changes, such as error producer changes and maintenance
 *  actions in an ESS cluster.
 *
 *  @see NIFRUEvent
 */
public interface NIFRUChangedEvent extends NIFRUEvent
{
                                            
}

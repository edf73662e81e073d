/*
 * An empty subtype of NIFRUEventListener that marks a listener for FRU creation events.
 */
package com.ibm.storage.ess.ni.application.event.extensions;

public interface NIFRUCreatedEventListener extends NIFRUEventListener
{
                                              
}

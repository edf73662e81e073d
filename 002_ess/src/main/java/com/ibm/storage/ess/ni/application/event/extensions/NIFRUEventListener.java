package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Specifies a listener interface for FRU events.
 *  @see NIResourceEventListener
 *  @see NIFRUEvent
 */
public interface NIFRUEventListener extends NIResourceEventListener
{

}

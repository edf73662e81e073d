package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The interface the user must implement to subscribe to Host Attachment events.
 * 
 * @see NIResourceEventListener
 * @see NIHostEvent
 */
public interface NIHostEventListener extends NIResourceEventListener
{
}

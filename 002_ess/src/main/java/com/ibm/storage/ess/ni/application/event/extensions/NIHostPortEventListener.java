package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The interface the user must implement to subscribe to Host Port Attachment events.
 * 
 * @see NIResourceEventListener
 * @see NIHostPortEvent
 */
public interface NIHostPortEventListener extends NIResourceEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface identifies a NIResourceEvent for Host Port Attachment operations.
 * 
 * @see NIResourceEvent
 */
public interface NIHostPortEvent extends NIResourceEvent
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStoragePlexCreatedEvent</code>
 *
 * @see NIStoragePlexCreatedEvent
 */
public interface NIStoragePlexCreatedEventListener extends NIStoragePlexEventListener
{
}

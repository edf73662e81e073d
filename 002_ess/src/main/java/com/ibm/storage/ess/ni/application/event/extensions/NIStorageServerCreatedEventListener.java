package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageServerCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageServerCreatedEvent</code>
 *
 * @see NIStorageServerCreatedEvent
 */
public interface NIStorageServerCreatedEventListener extends NIStorageServerEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageServerChangedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageServerChangedEvent</code>
 *
 * @see NIStorageServerChangedEvent
 */
public interface NIStorageServerChangedEventListener extends NIStorageServerEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageServerDeletedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageServerDeletedEvent</code>
 *
 * @see NIStorageServerDeletedEvent
 */
public interface NIStorageServerDeletedEventListener extends NIStorageServerEventListener
{
}

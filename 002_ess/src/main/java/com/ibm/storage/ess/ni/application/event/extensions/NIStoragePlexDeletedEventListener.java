package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexDeletedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStoragePlexDeletedEvent</code>
 *
 * @see NIStoragePlexDeletedEvent
 */
public interface NIStoragePlexDeletedEventListener extends NIStoragePlexEventListener
{
}

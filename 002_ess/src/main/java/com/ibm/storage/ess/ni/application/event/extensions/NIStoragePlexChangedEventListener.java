package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexChangedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStoragePlexChangedEvent</code>
 *
 * @see NIStoragePlexChangedEvent
 */
public interface NIStoragePlexChangedEventListener extends NIStoragePlexEventListener
{
}

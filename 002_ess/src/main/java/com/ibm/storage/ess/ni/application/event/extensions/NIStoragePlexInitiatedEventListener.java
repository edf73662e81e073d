package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexInitiatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStoragePlexInitiatedEvent</code>
 *
 * @see NIStoragePlexInitiatedEvent
 */
public interface NIStoragePlexInitiatedEventListener extends NIInitialConfigurationEventListener
{
}

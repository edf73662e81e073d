package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexDiscontinuedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStoragePlexDiscontinuedEvent</code>
 *
 * @see NIStoragePlexDiscontinuedEvent
 */
public interface NIStoragePlexDiscontinuedEventListener extends NIInitialConfigurationEventListener
{
}

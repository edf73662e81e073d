package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageFacilityChangedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageFacilityChangedEvent</code>
 *
 * @see NIStorageFacilityChangedEvent
 */
public interface NIStorageFacilityChangedEventListener extends NIStorageFacilityEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageFacilityCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageFacilityCreatedEvent</code>
 *
 * @see NIStorageFacilityCreatedEvent
 */
public interface NIStorageFacilityCreatedEventListener extends NIStorageFacilityEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageFacilityDeletedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageFacilityDeletedEvent</code>
 *
 * @see NIStorageFacilityDeletedEvent
 */
public interface NIStorageFacilityDeletedEventListener extends NIStorageFacilityEventListener
{
}

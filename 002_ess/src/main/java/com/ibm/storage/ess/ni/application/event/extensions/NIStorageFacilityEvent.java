package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageFacilityEvent</code> serves as the base interface for Storage Facility related NI extensions.
 */
public interface NIStorageFacilityEvent extends NIResourceEvent
{
}

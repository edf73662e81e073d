package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageFacilityEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumers of Storage Facility related specific NI extension.
 */
public interface NIStorageFacilityEventListener extends NIResourceEventListener
{
}

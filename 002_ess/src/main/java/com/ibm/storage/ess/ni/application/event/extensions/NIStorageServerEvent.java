package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageServerEvent</code> serves as the base interface for storage server related NI extensions.
 */
public interface NIStorageServerEvent extends NIResourceEvent
{
}

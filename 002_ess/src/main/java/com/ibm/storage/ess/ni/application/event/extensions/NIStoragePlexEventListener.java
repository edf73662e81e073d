package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumers of Storage Plex related specific NI extension.
 */
public interface NIStoragePlexEventListener extends NIResourceEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStoragePlexEvent</code> serves as the base interface for Storage Plex related NI extensions.
 */
public interface NIStoragePlexEvent extends NIResourceEvent
{
}

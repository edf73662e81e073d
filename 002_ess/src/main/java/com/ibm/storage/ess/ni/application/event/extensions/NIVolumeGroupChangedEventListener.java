package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for {@link NIVolumeGroupChangedEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEvent
 */
public interface NIVolumeGroupChangedEventListener extends NIVolumeGroupEventListener {
    // No operations defined.
}

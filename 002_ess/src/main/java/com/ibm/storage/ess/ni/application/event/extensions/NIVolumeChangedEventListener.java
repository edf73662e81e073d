package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for {@link NIVolumeChangedEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent
 */
public interface NIVolumeChangedEventListener extends NIVolumeEventListener {
    // No operations defined.
}

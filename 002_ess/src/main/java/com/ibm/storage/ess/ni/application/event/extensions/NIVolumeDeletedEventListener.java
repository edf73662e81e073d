package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for {@link NIVolumeDeletedEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent
 */
public interface NIVolumeDeletedEventListener extends NIVolumeEventListener {
    // No operations defined.
}

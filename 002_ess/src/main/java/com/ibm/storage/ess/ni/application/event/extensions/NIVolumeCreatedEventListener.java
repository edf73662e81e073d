package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for {@link NIVolumeCreatedEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent
 */
public interface NIVolumeCreatedEventListener extends NIVolumeEventListener {
    // No operations defined.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for {@link NIVolumeDataStateChangeEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent
 */
public interface NIVolumeDataStateChangeEventListener extends NIVolumeEventListener {
    // No operations defined.
}

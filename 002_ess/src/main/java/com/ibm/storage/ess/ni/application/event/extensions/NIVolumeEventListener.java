package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener defining a type of {@link NIVolumeEvent}.
 */
public interface NIVolumeEventListener extends NIResourceEventListener {
    // No operations defined.
}

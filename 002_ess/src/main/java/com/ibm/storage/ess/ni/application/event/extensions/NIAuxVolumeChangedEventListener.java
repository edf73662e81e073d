package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AuxVolumeChanged Event Listener.
 *
 */

public interface NIAuxVolumeChangedEventListener extends
        NIAuxVolumeEventListener {
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AuxVolumeDataStateChangeEvent Listener.
 *
 */

public interface NIAuxVolumeDataStateChangeEventListener extends
        NIAuxVolumeEventListener {
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AuxVolumeCreated Event Listener.
 *
 */

public interface NIAuxVolumeCreatedEventListener extends
        NIAuxVolumeEventListener {
}

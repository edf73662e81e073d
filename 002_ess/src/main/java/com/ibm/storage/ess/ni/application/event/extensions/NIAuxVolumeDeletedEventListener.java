package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AuxVolumeDeleted Event Listener.
 *
 */

public interface NIAuxVolumeDeletedEventListener extends
        NIAuxVolumeEventListener {
}

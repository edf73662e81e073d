package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for volume group deleted event.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEvent
 */
public interface NIVolumeGroupDeletedEventListener extends NIVolumeGroupEventListener {
    // No operations defined.
}

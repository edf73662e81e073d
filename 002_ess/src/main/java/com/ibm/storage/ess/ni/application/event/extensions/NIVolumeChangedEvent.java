package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolume;

/**
 * Event notifying that volume attributes are changed.
 */
public interface NIVolumeChangedEvent extends NIVolumeEvent {
    /**
     * Return a copy of the resource so it cannot be modified.
     * 
     * @return NIVolume copy of the resource.
     */
    NIVolume getOldResource();

    /**
     * Return a copy of the resource so it cannot be modified.
     * 
     * @return NIVolume copy of the resource.
     */
    NIVolume getNewResource();
}

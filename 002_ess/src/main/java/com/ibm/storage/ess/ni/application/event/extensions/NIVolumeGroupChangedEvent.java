package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;

/**
 * Event for notifying that volume group attributes have changed.
 */
public interface NIVolumeGroupChangedEvent extends NIVolumeGroupEvent {
    /**
     * Return a copy of the resource so it cannot be modified.
     * 
     * @return NIVolumeGroup copy of the resource.
     */
    NIVolumeGroup getOldResource();

    /**
     * Return a copy of the resource so it cannot be modified.
     * 
     * @return NIVolumeGroup copy of the resource.
     */
    NIVolumeGroup getNewResource();
}

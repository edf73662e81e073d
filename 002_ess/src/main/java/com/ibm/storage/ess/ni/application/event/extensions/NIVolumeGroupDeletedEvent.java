package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;

/**
 * Indicating that volume group is removed.
 */
public interface NIVolumeGroupDeletedEvent extends NIVolumeGroupEvent {
    /**
     * Return the deleted volume group object.
     * 
     * @return NIVolumeGroup
     */
    NIVolumeGroup getResourceID();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;

/**
 * Event indicating that new volume group is created.
 */
public interface NIVolumeGroupCreatedEvent extends NIVolumeGroupEvent {
    /**
     * Return the redacted, or incomplete, volume group object.
     * 
     * @return NIVolumeGroup
     */
    NIVolumeGroup getResourceID();
}

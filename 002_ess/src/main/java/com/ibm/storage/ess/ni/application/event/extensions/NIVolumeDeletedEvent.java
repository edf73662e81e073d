package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolume;

/**
 * Event notifying that a volume is deleted.
 */
public interface NIVolumeDeletedEvent extends NIVolumeEvent {
    /**
     * Return the redacted, or incomplete, volume object.
     * 
     * @return NIVolume
     */
    NIVolume getResourceID();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolume;

/**
 * Notifies data state changes of the volume.
 */
public interface NIVolumeDataStateChangeEvent extends NIVolumeEvent {
    /**
     * Return the redacted, or incomplete, volume object.
     * 
     * @return NIVolume
     */
    NIVolume[] getResourceID();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;

/**
 * NIAuxVolumeDeletedEvent Interface.
 *
 *
 */

public interface NIAuxVolumeDeletedEvent extends NIAuxVolumeEvent {

    /**
     * Method to return the AuxVolume object that represents the aux volume that
     * was deleted.
     *
     * @return an NIAuxVolume
     */
    public NIAuxVolume getResourceID();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;

/**
 * NIAuxVolumeCreatedEvent Interface.
 *
 *
 */

public interface NIAuxVolumeCreatedEvent extends NIAuxVolumeEvent {

    /**
     * Method to return the AuxVolume object that represents the aux volume that
     * was created.
     *
     * @return an NIAuxVolume
     */
    public NIAuxVolume getResourceID();
}

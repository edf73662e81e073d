package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;

/**
 * NIAuxVolumeChangedEvent Interface.
 *
 *
 */

public interface NIAuxVolumeChangedEvent extends NIAuxVolumeEvent {

    /**
     * Method to return the AuxVolume object that represents the auxvolume
     * before the change.
     *
     * @return an NIAuxVolume
     */
    public NIAuxVolume getOldResource();

    /**
     * Method to return the AuxVolume object that represents the aux volume
     * after the change.
     *
     * @return an NIAuxVolume
     */
    public NIAuxVolume getNewResource();
}

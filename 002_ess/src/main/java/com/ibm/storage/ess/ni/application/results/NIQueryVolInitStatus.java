package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * Result of a NIQueryVolInitStatus request.
 * <p>
 * An invocation of a query volume init status command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQueryVolInitStatus extends NICopyResult
{
    /**
     * Gets the volume ID.
     *
     * @return the volume ID.
     * @ibm-api
     */
    NIVolumeID getVolumeID();

    /**
     * Gets the out of sync tracks remaining for the volume.
     *
     * @return the out of sync tracks remaining for the volume.
     * @ibm-api
     */
    long getOutOfSyncTracks();

    /**
     * Resource identity not used
     *
     * @return the resource pair.
     * @ibm-api
     */
    @Override
    NIResourceIDPair getResourcePair();
}

package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIMArrayID;

import java.util.List;

/**
 * An interface for the result of a query array volumes request.
 * <p>
 * This result includes information about the volumes configured in the array specified in the request that was issued.
 * <p>
 * An invocation of a query array volumes command returns an object that implements this interface.
 *
 *
 */
public interface NIQueryMArrayVolumesResult extends NIResult
{
    /**
     * Gets the array ID associated with the result.
     *
     * @return The array ID.
     * @ibm-api
     */
    NIMArrayID getMArrayID();

    /**
     * Returns the volume IDs.
     * <p>
     * A list of volume IDs, with each ID representing a fixed volume
     *
     * @return A list of volume IDs, with each ID representing a fixed volume.
     * @ibm-api
     */
    List getVolumeIDs();
}

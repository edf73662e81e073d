package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIRankID;

import java.util.List;

/**
 * An interface for the result of a query rank volumes request.
 * <p>
 * This result includes information about the volumes configured in the rank specified in the request that was issued.
 * <p>
 * An invocation of a query rank volumes command returns an object that implements this interface.
 *
 *
 */
public interface NIQueryRankVolumesResult extends NIResult
{
    /**
     * Gets the rank ID associated with the result.
     *
     * @return The rank ID.
     * @ibm-api
     */
    NIRankID getRankID();

    /**
     * Returns the volume IDs.
     * <p>
     * A list of volume IDs, with each ID representing a FB fixed volume.
     *
     * @return A list of volume IDs, with each ID representing a FB fixed volume.
     * @ibm-api
     */
    List getVolumeIDs();
}

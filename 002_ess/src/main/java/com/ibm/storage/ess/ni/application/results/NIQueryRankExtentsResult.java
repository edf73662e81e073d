package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

import java.util.List;

/**
 * An interface for the result of a query rank extents request.
 * <p>
 * This result, as part of the query rank extents command, includes information about the extents used to form the volume
 * specified in the request. This includes a list of the ranks from which the extents were taken, as well as the number of
 * extents used from each rank.
 * <p>
 * An invocation of a query rank extents command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQueryRankExtentsResult extends NIResult
{
    /**
     * Get a list of ranks containing extents used by the volume.
     * <p>
     * This is a list of ranks on which a volume's extents are allocated.
     *
     * @return A List of NIRankIDs.
     * @ibm-api
     */
    List getRanks();

    /**
     * Get a list of virtual ranks used by the volume.
     *
     * @return A List of NIVirtualRankIDs.
     * @ibm-api
     */
    List getVirtualRanks();

    /**
     * Get a count of the extents used by a rank on a volume.
     *
     * @param rankID
     *            Indicates the rank.
     * @return Count of allocated extents for the rank specified.
     * @ibm-api
     */
    long getExtentsByRank(NIRankID rankID);

    /**
     * Get a count of the extents used by a virtual rank on a volume.
     *
     * @param virtualRankID
     *            Indicates the virtual rank.
     * @return Count of allocated extents for the virtual rank specified.
     * @ibm-api
     */
    long getVirtualExtentsByRank(NIVirtualRankID virtualRankID);

    /**
     * Get the count of ranks used by the volume requested.
     *
     * @return Number of ranks used by the volume specified in the query.
     * @ibm-api
     */
    int getNumRanks();

    /**
     * Get the volume ID used for in this query.
     * <p>
     * This Volume ID for which the result was generated.
     *
     * @return Volume ID for which the result was generated.
     * @ibm-api
     */
    NIVolumeID getVolume();

    /**
     * True/False if a limit on the number of reported ranks has been set. False otherwise.
     *
     * @return True if a limit on the number of reported ranks has been set and is exceeded, false otherwise.
     * @ibm-api
     */
    boolean isLimitExceeded();

    /**
     * Get volume type.
     *
     * @return the volume type
     * @ibm-api
     */
    NIVolumeType getVolumeType();
}

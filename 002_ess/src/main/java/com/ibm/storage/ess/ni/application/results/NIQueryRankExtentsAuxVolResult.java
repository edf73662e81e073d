package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

import java.util.List;

/**
 * An interface for the result of a query rank extents aux volume request.
 * <p>
 * This result, as part of the query rank extents aux volume command, includes information about the extents used to form
 * the aux volume specified in the request. This includes a list of the ranks from which the extents were taken, as well
 * as the number of extents used from each rank.
 * <p>
 * An invocation of a query rank extents command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQueryRankExtentsAuxVolResult extends NIResult
{

    /**
     * Get a list of ranks containing extents used by the aux volume.
     * <p>
     * This is a list of ranks on which an aux volume's extents are allocated.
     *
     * @return A List of NIRankIDs.
     * @ibm-api
     */
    List getRanks();

    /**
     * Get a count of the extents used by a rank on an aux volume.
     *
     * @param rankID
     *            Indicates the rank.
     * @return Count of allocated extents for the rank specified.
     * @ibm-api
     */
    long getExtentsByRank(NIRankID rankID);

    /**
     * Get the count of ranks used by the aux volume requested.
     *
     * @return Number of ranks used by the aux volume specified in the query.
     * @ibm-api
     */
    int getNumRanks();

    /**
     * Get the aux volume ID used for in this query.
     *
     * @return Aux VolumeID for which the result was generated.
     * @ibm-api
     */
    NIAuxVolumeID getAuxVolume();

    /**
     * True/False if a limit on the number of reported ranks has been set. False otherwise.
     *
     * @return the limit boolean.
     * @ibm-api
     */
    boolean isLimitExceeded();

    /**
     * Get volume type.
     *
     * @return the volume type
     * @ibm-api
     */
    NIAuxVolumeType getVolumeType();

    /**
     * Get a list of virtual ranks containing extents used by the aux volume.
     * <p>
     * This is a list of ranks on which an aux volume's extents are allocated.
     *
     * @return A List of NIVirtualRankIDs.
     * @ibm-api
     */
    List getVirtualRanks();

    /**
     * Get a count of the virtual extents by rank.
     * <p>
     * Get a count of the extents used by a rank on an aux volume.
     *
     * @param virtualRankID
     *            Indicates the rank.
     * @return Count of allocated virtual extents for the rank specified.
     * @ibm-api
     */
    long getVirtualExtentsByRank(NIVirtualRankID virtualRankID);
}

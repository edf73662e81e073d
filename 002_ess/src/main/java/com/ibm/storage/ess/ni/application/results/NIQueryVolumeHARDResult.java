package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;

/**
 * An interface for the result of a query volume HARD request.
 * <p>
 * This result encapsulates the volume HARD information associated with the volume specified in the request that was
 * issued.
 * <p>
 * An invocation of a query volume HARD command returns an object that implements this interface.
 *
 * @ibm-api
 */

public interface NIQueryVolumeHARDResult extends NIResult
{

    /**
     * Returns the volume HARD (Host Access Restricted Data) associated with the query volume HARD request.
     *
     * @return The volume HARD data object.
     * @ibm-api
     */
    NIVolumeHARDData getVolumeHARD();

}

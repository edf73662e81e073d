package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;

import java.util.Vector;

/**
 * An interface for the result of a query volume serial request.
 * <p>
 * This result encapsulates the volume serial data associated with the volume specified in the request that was issued.
 * <p>
 * An invocation of a query volume serial command returns an object that implements this interface.
 *
 * @ibm-api
 */

public interface NIQueryVolumeSerialResult extends NIResult
{

    /**
     * Returns the LSSID associated with the query volume serial request.
     *
     * @return The LSSID.
     * @ibm-api
     */
    NILSSID getLSSID();

    /**
     * Returns the list of volume serial descriptors associated with the request.
     *
     * @return The list of volume serial descriptors.
     * @see com.ibm.storage.ess.ni.application.resource.NIVolumeSerialDescriptor
     * @ibm-api
     */
    Vector getVolumeSerialDescriptors();

}

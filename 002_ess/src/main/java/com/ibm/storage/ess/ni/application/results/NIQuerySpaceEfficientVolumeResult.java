package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * An interface for the result of a query of a space efficient volume
 * <p>
 * Inquire of the volume to return space efficient volume information
 * <p>
 * An invocation of a query space efficient volume command returns an object of this interface.
 *
 * @ibm-api
 */
public interface NIQuerySpaceEfficientVolumeResult extends NIConfigResult
{
    /**
     * Indicates whether the space efficient volume is valid.
     *
     * @return True if the space efficient volume is valid, otherwise false.
     * @ibm-api
     */
    boolean isValid();

    /**
     * Indicates space efficient volume type
     *
     * @return 1 = SE volume 2 = Thin provisioned volume 4 = Repository 0 = Undefined
     * @ibm-api
     */
    int getVolType();

    /**
     * Returns the volume ID
     *
     * @return volume ID
     * @ibm-api
     */
    NIVolumeID getVolume();

    /**
     * Gets the Extent Pool ID associated with the space efficient volume.
     *
     * @return extent pool ID
     * @ibm-api
     */
    NIExtentPoolID getExtentPoolID();

    /**
     * Returns the space allocated from the extent pool repository
     *
     * @return space allocated from extent pool in GB.
     * @ibm-api
     */
    int getSpaceAllocatedFromExtentPoolRepository();

    /**
     * Returns the extent pool repository size.
     *
     * @return extent pool repository size in GB.
     * @ibm-api
     */
    int getExtentPoolRepositorySize();

    /**
     * Returns the capacity of the volume
     *
     * @return volume capacity in GB
     * @ibm-api
     */
    int getVolumeCapacity();

    /**
     * Indicates whether the space allocation is not available.
     *
     * @return True if the space alloc is not available, otherwise false.
     * @ibm-api
     */
    boolean isSpaceAllocNotAvailable();
}

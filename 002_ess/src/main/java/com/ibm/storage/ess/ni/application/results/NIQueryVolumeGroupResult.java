package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;

/**
 * Represents the result of a query volume group request.
 * <p>
 * An invocation of a query volume group command returns an object that implements this interface.
 * <p>
 *
 */
public interface NIQueryVolumeGroupResult extends NIResult
{
    /**
     * Gets the volume ID.
     *
     * @return The volume ID corresponding to the result.
     * @ibm-api
     */
    NIVolumeID getVolumeID();

    /**
     * Gets the data type.
     *
     * @return The data type for this volume
     * @ibm-api
     */
    NIDataType getDataType();

    /**
     * Gets the volume groups, with one used for host access, and possibly one used for EASy Tier.
     *
     * @return The volume groups, with one used for host access, and possibly one used for EASy Tier
     * @ibm-api
     */
    NIVolumeGroupID[] getVolumeGroupIDs();

    /**
     * Gets the type of volume group.
     *
     * @param volumeGroupID
     *            The volume group ID being queried.
     * @return The volume group property.
     */
    NIVolumeGroupType getVolumeGroupType(NIVolumeGroupID volumeGroupID);
}

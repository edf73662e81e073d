package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.List;

/**
 * An interface for the result of a query of triton status.
 * <p>
 * This result includes device level information about the TriTon status of the specified volumes.
 * <p>
 * An invocation of a query triton status command returns an object that implements this interface.
 *
 *         </p>
 */
public interface NIQueryVolumeTritonStatusResult extends NIResult
{

    /**
     * Unsupported Volume.
     */
    public static final int VOLUME_TRITON_UNSUPPORTED = 0;
    /**
     * Triton Status - Disable Management.
     */
    public static final int VOLUME_TRITON_DISABLE = 1;
    /**
     * Triton Status - Managed.
     */
    public static final int VOLUME_TRITON_MANAGED = 2;
    /**
     * Triton Status - Unmanaged.
     */
    public static final int VOLUME_TRITON_UNMANAGED = 3;
    /**
     * Triton Status - Unmonitored.
     */
    public static final int VOLUME_TRITON_UNMONITORED = 4;
    /**
     * Error indicating Unknown status. The passed in volume did not match the volumes for the status.
     */
    public static final int VOLUME_TRITON_UNKNOWN = -1;

    /**
     * Gets the volume group ID associated with the result.
     *
     * @return The volume group ID.
     * @ibm-api
     */
    NIVolumeGroupID getVolumeGroup();

    /**
     * Gets the volume IDs which are part of this result
     *
     * @return List of volume IDs, with each volume within the volume group.
     * @ibm-api
     */
    List getVolumeIDs();

    /**
     * Gets the TrIOLM status of a volume.
     *
     * @param volume
     *            A valid volume id.
     * @return the TriTon status.
     * @ibm-api
     */
    int getTritonStatus(NIVolumeID volume);

    /**
     * Gets the TrIOLM status of a volume.
     *
     * @param volume
     *            A valid volume id.
     * @return the TriTon status.
     * @ibm-api
     */
    int getTritonStatus(int volume);

    /**
     * get the list of managed volumes.
     *
     * @return The list of volumes managed by TrIOLM in the volume group
     * @ibm-api
     */
    List getTritonManagedVolumeIDs();
}

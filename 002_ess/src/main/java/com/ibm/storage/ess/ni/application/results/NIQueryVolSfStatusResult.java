package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query volume status command.
 * <p>
 * This result includes information about the status of the SFS enablement.
 * <p>
 * An invocation of a query of volume status command returns an object that implements this interface.
 * <p>
 *
 */
public interface NIQueryVolSfStatusResult extends NIConfigResult
{

    /**
     * Indicates whether softfence for this volume and associated alias volumes are enabled or not.
     *
     * @return Whether softfence is enabled or not
     * @ibm-api
     */
    boolean isSoftFenceEnabled();

    /**
     * Indicates whether this volume was created as a alias volume.
     *
     * @return Whether it is a alias volume.
     * @ibm-api
     */
    boolean isAliasVolume();

    /**
     * Returns the name of the volume.
     *
     * @return Name of the volume
     * @ibm-api
     */
    String getVolumeName();

}

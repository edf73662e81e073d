package com.ibm.storage.ess.ni.application.results;

/**
 * An interface that represents the result of a query extent pool repository allocation request.
 * <p>
 * An invocation of a query extent pool repository allocation command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQueryExtentPoolRepositoryAllocResult extends NIQueryExtentPoolRepositoryResult
{

    /**
     * Gets the size of the extent pool.
     *
     * @return The size of the extent pool in GB.
     * @ibm-api
     */
    int getExtentPoolSize();

    /**
     * During Warning/Full, even though repository is full new volume can be created. The capacity of this volume is taken
     * from extent pool. This method returns the actual space taken from extent pool to create virtual capacity.
     *
     * @return The space allocated from extent pool for virtual capacity in GB.
     * @ibm-api
     */
    int getAllocatedSpaceForExtentPool();

    /**
     * Gets the size of the extent pool repository size.
     *
     * @return The size of the extent pool repository in GB.
     * @ibm-api
     */
    int getSizeOfExtentPoolRepository();

    /**
     * Gets the allocated space in the repository.
     *
     * @return The Used space in the repository in GB. For a space efficiently volume this will be the actual space used, for
     *         a thin provisioned volume (space efficient volume with over provision) this is amount of space that has been
     *         allocated so far.
     * @ibm-api
     */
    int getAllocatedSpaceForExtentPoolRepository();

    /**
     * Returns the reserved space in the repository. This will be used to store meta data.
     *
     * @return The Reserved Space in GB. This is excess storage alloated on top of the export pool size.
     * @ibm-api
     */
    int getGuaranteedSpaceForRepository();

    /**
     * Gets the allocated capacity for space efficient volumes.
     *
     * @return The total Extent Space Efficient capacity. For thin provisioned volumes this is the virtual cap that users
     *         see.
     * @ibm-api
     */
    int getAllocatedSpaceForESE();

    /**
     * Indicates whether the space allocation alert is available in the repository.
     *
     * @return True if the space alloc alert is available, otherwise false.
     * @ibm-api
     */
    boolean isSpaceAllocNotAvailable();

    /**
     * Indicates if the allocated space has crossed the warning water mark.
     *
     * @return true if warning water mark is crossed, otherwise false.
     * @ibm-api
     */
    boolean isRepositoryAtWarningMark();

    /**
     * Indicates if repository has run out of space.
     *
     * @return true if Extent pool repository is full
     * @ibm-api
     */
    boolean isRepositoryFull();

    /**
     * Gets the virtual capacity allocated for the space efficient volumes from this repository.
     *
     * @return The total Virtual/thin provisioned capacity in GB.
     * @ibm-api
     */
    int getVirCapAllocatedForESE();

    /**
     * Gets the track space efficient capacity allocated from this repository.
     *
     * @return The total Track Space Efficient capacity in GB.
     * @ibm-api
     */
    int getVirCapAllocatedForTSE();

    /**
     * Returns the available capacity after all the active volumes and over provision.
     *
     * @return The total capacity assigned to Unassigned pool.
     * @ibm-api
     */
    int getCapcityAllacatedVRAV();

}

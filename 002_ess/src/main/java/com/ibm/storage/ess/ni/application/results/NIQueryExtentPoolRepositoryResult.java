package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/**
 * An interface that represents the result of a query extent pool repository request
 * <p>
 * An invocation of a query extent pool repository command returns an object that implements this interface.
 *
 * @ibm-api
 */
public interface NIQueryExtentPoolRepositoryResult extends NIConfigResult
{

    /**
     * Gets the ID of the extent pool.
     *
     * @return Returns the ID of the Extent Pool
     * @ibm-api
     */
    NIExtentPoolID getExtentPoolID();

    /**
     * Indicates whether extent pool repository is configured.
     *
     * @return true if extent pool repository configured.
     * @ibm-api
     */
    boolean isExtentPoolRepositoryConfigured();

    /**
     * Gets the repository full warning percentage set by user.
     *
     * @return The percentage at which the warning has been set
     * @ibm-api
     */
    int getExtentPoolRepositoryFullWarningPercentage();

    /**
     * Gets the Extent Pool full warning percentage set by user.
     *
     * @return The percentage at which the warning has been set
     * @ibm-api
     */
    int getExtentPoolFullWarningPercentage();

    /**
     * Indicates if the extent pool is a CKD extent pool.
     *
     * @return true if the extent pool is CKD extent pools
     * @ibm-api
     */
    boolean isCKDExtentPoolType();

    /**
     * Indicates whether additional thin provisioned volumes can be created.
     *
     * @return true if there are thin provisioned volumes
     * @ibm-api
     */
    boolean areThereOverProvisionVolInExtentPool();

    /**
     * Indicates if warning water mark is crossed for the extent pool usage.
     *
     * @return true if the threshold set by user is crossed
     * @ibm-api
     */
    boolean isExtentPoolAtWarningPercentageMark();

    /**
     * Indicates if the extent pool (Rank group) usage has reached Max Limit.
     *
     * @return true if the Rank group capacity is full.
     * @ibm-api
     */
    boolean isExtentPoolFull();
}

package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a raw query command.
 * <p>
 * This interface represents the data portion of all the data available from the inquire extended command.
 * <p>
 * Users of the raw query command must parse the raw data to extract relevant information.
 * <p>
 * An invocation of the raw query command returns an object that implements this interface.
 *
 *
 */
public interface NIRawQueryResult extends NIResult
{
    /**
     * Gets the raw data returned by the ESS as a result of the raw query request that was issued.
     *
     * @return The raw data returned by the ESS as a result of the raw query request that was issued.
     * @ibm-api
     */
    byte[] getRawData();
}

package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of an quieres for out of sync track of volumes.
 * <p>
 *
 */
public interface NIQueryOutOfSyncResult extends NIResult
{
    /**
     * Get's the number of out of sync tracks
     *
     * @return The number of out of sync tracks
     * @ibm-api
     */
    public long[] getNumOutOfSyncTracks();

}

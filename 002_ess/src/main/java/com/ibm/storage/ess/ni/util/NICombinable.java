package com.ibm.storage.ess.ni.util;

/**
 * Interface for combining the results of an operation distributed among combining objects.
 */
public interface NICombinable {
    /**
     * Merges the partial results in obj into one result.
     */
    public Object combine(Object obj[]);
}

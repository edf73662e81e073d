package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIHMCAccess;

/**
 * Result type of multi HMC Access query.
 */
public interface NIHMCAccessQueryResult extends NIDomainResult {
    /**
     * Returns the HMC access details from the query.
     */
    public NIHMCAccess getHMCAccess();
}

package com.ibm.storage.ess.ni.application.results;

/**
 * Result type of multi HMC Access grant / revoke requests.
 * <br>
 * It holds HMC ID from the operation preformed.
 */
public interface NIHMCAccessResult extends NIDomainResult {
    /**
     * The HMC number that the grant or revoke was performed on.
     */
    public int getHMC();
}

package com.ibm.storage.ess.ni.application.results.security;

/**
 * The interface contain the results after query for the Password History has been preformed
 */
public interface NIPasswordHistoryQueryResult
{
    
    /**
     * Gets the number of old passwords saved to be compared against new passwords.
     * 
     * @return the Password History on a Domain
     */
    public int getPasswordHistory();
}

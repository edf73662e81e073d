package com.ibm.storage.ess.ni.application.results.security;

/**
 *
 * after password min age query has been preformed the results are bounded in this object
 *
 */
public interface NIPasswordMinAgeQueryResult
{
    /**
     * Gets the minimum password age required to update the password.
     * 
     * @return the Password Min Age for the domain
     */
    public int getPasswordMinAge();
}

package com.ibm.storage.ess.ni.application.results.security;

/**
 * The results for Minimum Password Length query are bounded in this object after the query has been completed
 *
 */
public interface NIPasswordMinLengthQueryResult
{

    /**
     * Gets the min password length allowed for the domain.
     * 
     * @return the Password Min Length on a Domain
     */
    public int getPasswordMinLength();
}

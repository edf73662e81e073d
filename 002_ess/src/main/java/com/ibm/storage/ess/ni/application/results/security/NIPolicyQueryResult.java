package com.ibm.storage.ess.ni.application.results.security;

import java.util.List;

/**
 * The interface contain the results for a get policy query
 *
 */
public interface NIPolicyQueryResult extends NISecurityResult
{
    /**
     * Gets the list of policy for the Domain
     * 
     * @return the list of policies for the domain
     */
    public List getPolicys();
}

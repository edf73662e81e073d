package com.ibm.storage.ess.ni.application.results;

import java.util.List;

/**
 * The list is not typed, so callers cast its elements according to what they queried.
 */
public interface NIConfigQueryResult extends NIResult
{
    /**
     * gets a list of resources from a query
     * @return a list of resources
     */
    public List getResourceList();
}

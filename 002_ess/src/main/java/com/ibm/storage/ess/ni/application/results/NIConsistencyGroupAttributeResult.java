package com.ibm.storage.ess.ni.application.results;

// NI_SUPPRESS_DEPRECATED_BEGIN
/*
 * The Consistency Group Attribute Result is being returned regardless of whether it makes sense or not.
*/
public interface NIConsistencyGroupAttributeResult extends NIResult
{	
    /**
     * Return the consistency group attribute(s) for a query Configuration
     * responses to asynchronous requests to get query Configuration attributes, this method 
     * will return Null
     * <p>
     * 
     * @return NIConsistencyGroupAttribute object or null if this queryAction was asynchronous
     */
	public NIConsistencyGroupAttribute getConsistencyGroupAttribute();
}
// NI_SUPPRESS_DEPRECATED_END

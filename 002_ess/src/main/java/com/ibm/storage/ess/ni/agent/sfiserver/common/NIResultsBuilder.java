package com.ibm.storage.ess.ni.agent.sfiserver.common;

/**
 * This interface will be implemented by the builder classes that process raw
 * data to object of type X and send the object back from the call to
 * getResults().
 * 
 * The response data is provided by a call to buildResults().
 * 
 * The method resultsComplete is used to indicate when all data has been
 * returned.
 * 
 * Dependent on the implementation of this interface, getResults() will deliver
 * an intermediate result when resultsComplete has not yet been reached.
 */
public interface NIResultsBuilder {

	/**
	 * Called with each response, in turn, until resultsComplete() returns true.
	 */
	public void buildResults(NIResponseData responseData);

	/**
	 * True once every piece of data the builder expects has arrived, so the caller can stop
	 * feeding it responses.
	 */
	public boolean resultsComplete();

	/*
	 * The object built from the response data.
	 */
	public Object getResults();

}

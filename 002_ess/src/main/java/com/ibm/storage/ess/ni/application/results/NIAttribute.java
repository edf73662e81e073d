package com.ibm.storage.ess.ni.application.results;

/**
 * A zero timeout can mean either that the server returned no value or that it returned a real
 * zero. isValid tells the two cases apart, so check it before trusting any value.
 */
public interface NIAttribute
{
	
	// required to determine whether or not the 
	// timeout attributes were actually returned
	// or simply left unspecified by the storage
	// server and thus retrieved as 0 by default
	public boolean isValid();

}

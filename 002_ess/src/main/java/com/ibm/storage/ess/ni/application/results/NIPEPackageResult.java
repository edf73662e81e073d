package com.ibm.storage.ess.ni.application.results;

/**
 * This interface is used as a result to disable the PE Package association 
 * and can be accessed on request executions
 * 
 *  NOTE: PEP OBJECT WILL BE RELEASED AFTER BOTH THE ONGOING AND ORIGONAL REQUEST TO REMOVE PEP ARE COMPLETED.
 * 
 
 */
public interface NIPEPackageResult extends NIResult 
{
	
}

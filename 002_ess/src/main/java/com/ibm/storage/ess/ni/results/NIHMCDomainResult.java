/*
 * Adds an HMC number accessor to the NIDomainResult contract.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIDomainResult;

public interface NIHMCDomainResult extends NIDomainResult {
	
   public int getHMC();
   
}

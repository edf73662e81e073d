/*
 * List of pool samples for one extent pool.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

public interface NIPoolSamplesResult extends NISamplesResult {
	
	public NIExtentPoolID getPoolID();	
	
}

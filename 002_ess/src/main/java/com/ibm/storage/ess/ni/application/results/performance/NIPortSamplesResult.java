/*
 * List of port samples for one I/O port.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

public interface NIPortSamplesResult extends NISamplesResult {
	
	public NIIOPortID getIOPortID();
	
}

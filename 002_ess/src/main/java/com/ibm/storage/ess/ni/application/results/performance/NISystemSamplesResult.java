/*
 * List of system samples for one storage system.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

public interface NISystemSamplesResult extends NISamplesResult {
	
	public NIESSID getESSID();
	
}

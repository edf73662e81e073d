/*
 * Declares a result that exposes its usage data as an NIUsageDescriptor array.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIVolumeMapQueryResult extends NIResult {
	public NIUsageDescriptor[] getUsageDescriptors();
}

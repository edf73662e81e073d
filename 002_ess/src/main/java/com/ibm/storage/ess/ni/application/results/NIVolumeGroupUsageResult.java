/*
 * Declares a result that returns its usage data as an NIUsageDescriptor array.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIVolumeGroupUsageResult extends NIResult {
	public NIUsageDescriptor[] getUsageDescriptors();
}

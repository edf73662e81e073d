/*
 * Singleton exclusion option whose getExcludedTierNumber returns 129, equal to EXCLUDE_ENTERPRISE,
 * which is 128 plus the ENTERPRISE tier number 1.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconExcludeEnterpriseTier extends NIBeaconExcludeTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconExcludeEnterpriseTier option = new NIBeaconExcludeEnterpriseTier();

	private NIBeaconExcludeEnterpriseTier(){}

	public final static int excludedTierNumber = 129;
	
	@Override
	public int getExcludedTierNumber() {
		return excludedTierNumber;
	}
	

}

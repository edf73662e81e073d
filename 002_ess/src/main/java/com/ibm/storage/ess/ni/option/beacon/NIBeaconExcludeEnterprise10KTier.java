/*
 * Singleton exclusion option whose getExcludedTierNumber returns 131, equal to
 * EXCLUDE_ENTERPRISE_10K, which is 128 plus the ENTERPRISE_10K tier number 3.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconExcludeEnterprise10KTier extends NIBeaconExcludeTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconExcludeEnterprise10KTier option = new NIBeaconExcludeEnterprise10KTier();

	private NIBeaconExcludeEnterprise10KTier(){}

	public final static int excludedTierNumber = 131;
	
	@Override
	public int getExcludedTierNumber() {
		return excludedTierNumber;
	}
	

}

/*
 * Singleton exclusion option whose getExcludedTierNumber returns 130, equal to
 * EXCLUDE_ENTERPRISE_15K, which is 128 plus the ENTERPRISE_15K tier number 2.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconExcludeEnterprise15KTier extends NIBeaconExcludeTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconExcludeEnterprise15KTier option = new NIBeaconExcludeEnterprise15KTier();

	private NIBeaconExcludeEnterprise15KTier(){}

	public final static int excludedTierNumber = 130;
	
	@Override
	public int getExcludedTierNumber() {
		return excludedTierNumber;
	}

}

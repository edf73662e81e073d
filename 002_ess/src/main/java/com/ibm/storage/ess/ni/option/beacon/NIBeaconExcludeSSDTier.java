/*
 * Singleton exclusion option whose getExcludedTierNumber returns 128, equal to EXCLUDE_SSD, which
 * is 128 plus the SSD tier number 0.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconExcludeSSDTier extends NIBeaconExcludeTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconExcludeSSDTier option = new NIBeaconExcludeSSDTier();

	private NIBeaconExcludeSSDTier(){}

	private final static int excludedTierNumber = 128;
	
	@Override
	public int getExcludedTierNumber() {
		return excludedTierNumber;
	}
}

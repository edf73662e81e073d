/*
 * Singleton exclusion option whose getExcludedTierNumber returns 132, equal to EXCLUDE_NEAR_LINE,
 * which is 128 plus the NEAR_LINE tier number 4.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconExcludeNearLineTier extends NIBeaconExcludeTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconExcludeNearLineTier option = new NIBeaconExcludeNearLineTier();

	private NIBeaconExcludeNearLineTier(){}

	public final static int excludedTierNumber = 132;
	
	@Override
	public int getExcludedTierNumber() {
		return excludedTierNumber;
	}
	

}

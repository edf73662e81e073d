/*
 * Singleton target-tier option whose getTierNumber returns 4, equal to NEAR_LINE; its exclusion
 * code is 132.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconNearLineTier extends NIBeaconTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconNearLineTier option = new NIBeaconNearLineTier();
	
	private NIBeaconNearLineTier(){}

	public final static int tierNumber = 4;
	
	@Override
	public int getTierNumber() {
		return tierNumber;
	}

}

/*
 * Singleton target-tier option whose getTierNumber returns 1, equal to
 * NIBeaconTargetTier.ENTERPRISE; its exclusion counterpart uses 129, which is 128 plus 1.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconEnterpriseTier extends NIBeaconTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconEnterpriseTier option = new NIBeaconEnterpriseTier();
	
	private NIBeaconEnterpriseTier(){}

	public final static int tierNumber = 1;
	
	@Override
	public int getTierNumber() {
		return tierNumber;
	}

}

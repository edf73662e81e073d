/*
 * Singleton target-tier option whose getTierNumber returns 3, equal to
 * NIBeaconTargetTier.ENTERPRISE_10K; its exclusion counterpart uses 131, which is 128 plus 3.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconEnterprise10KTier extends NIBeaconTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconEnterprise10KTier option = new NIBeaconEnterprise10KTier();
	
	private NIBeaconEnterprise10KTier(){}

	public final static int tierNumber = 3;
	
	@Override
	public int getTierNumber() {
		return tierNumber;
	}

}

/*
 * Singleton target-tier option whose getTierNumber returns 2, equal to
 * NIBeaconTargetTier.ENTERPRISE_15K; its exclusion counterpart uses 130, which is 128 plus 2.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconEnterprise15KTier extends NIBeaconTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconEnterprise15KTier option = new NIBeaconEnterprise15KTier();
	
	private NIBeaconEnterprise15KTier(){}

	public final static int tierNumber = 2;
	
	@Override
	public int getTierNumber() {
		return tierNumber;
	}

}

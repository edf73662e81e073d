/*
 * Singleton target-tier option whose getTierNumber returns 0, equal to SSD; its exclusion code is
 * 128.
 */
package com.ibm.storage.ess.ni.option.beacon;

public class NIBeaconSSDTier extends NIBeaconTargetTier {

	private static final long serialVersionUID = 1L;

	public static NIBeaconSSDTier option = new NIBeaconSSDTier();
	
	private NIBeaconSSDTier(){}

	private final static int tierNumber = 0;
	
	@Override
	public int getTierNumber() {
		return tierNumber;
	}

}

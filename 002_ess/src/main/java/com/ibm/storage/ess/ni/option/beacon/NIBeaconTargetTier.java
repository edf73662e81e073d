/*
 * Base of target-tier options. Tier numbers run from 0 to 4, and each NIBeaconExcludeTargetTier
 * code adds 128 to one of them.
 */
package com.ibm.storage.ess.ni.option.beacon;

public abstract class NIBeaconTargetTier extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getTierNumber();
	
	public final static int SSD = 0;
	public final static int ENTERPRISE = 1;
	public final static int ENTERPRISE_15K = 2;
	public final static int ENTERPRISE_10K = 3;
	public final static int NEAR_LINE = 4;
	
}

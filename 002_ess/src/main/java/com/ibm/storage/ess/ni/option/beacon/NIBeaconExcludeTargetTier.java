/*
 * Base of tier-exclusion options. Each code is 128 plus the matching NIBeaconTargetTier number, so
 * EXCLUDE_NEAR_LINE, 132, pairs with NEAR_LINE, 4.
 */
package com.ibm.storage.ess.ni.option.beacon;

public abstract class NIBeaconExcludeTargetTier extends NIBeaconOption {

	private static final long serialVersionUID = 1L;

	public abstract int getExcludedTierNumber();
	
	public final static int EXCLUDE_SSD = 128;
	public final static int EXCLUDE_ENTERPRISE = 129;
	public final static int EXCLUDE_ENTERPRISE_15K = 130;
	public final static int EXCLUDE_ENTERPRISE_10K = 131;
	public final static int EXCLUDE_NEAR_LINE = 132;
	
}

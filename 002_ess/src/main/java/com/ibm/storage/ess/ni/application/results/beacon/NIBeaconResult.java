/*
 * Base type for all beacon results. It holds the tier codes and the beacon-specific return codes
 * that every subtype inherits.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.application.results.NIResult;

public interface NIBeaconResult extends NIResult {


	/**
	 * Tier codes run from 0x0 to 0x4. TIER_NEAR_LINE_EXCLUDED is 0x84, which is TIER_NEAR_LINE
	 * (0x04) with bit 0x80 also set.
	 */
	public static final int TIER_SSD         = 0x0;
	public static final int TIER_ENTERPRISE  = 0x1;
	public static final int TIER_ENTERPRISE_15K = 0x2;
	public static final int TIER_ENTERPRISE_10K = 0x3;
	public static final int TIER_NEAR_LINE   = 0x4;
	public static final int TIER_NEAR_LINE_EXCLUDED = 0x84;
	
	
	/**
	 * Return codes run in steps of one from 0x6E01 to 0x6E0E, and no constant here takes 0x6E0A.
	 */
	public static final int VOLUME_OR_POOL_NOT_MONITORD = 0x6E01;
	public static final int TIER_NOT_EXIST = 0x6E02;
	public static final int ASSIGN_CONFLICT_WITH_SYSTEM_STATE = 0x6E03;
	public static final int ET_MONITOR_UNAVAILABLE = 0x6E04;
	public static final int ET_MANAGE_NOT_ENABLE = 0x6E05;
	public static final int ET_REQUEST_EXCEED_MAX_SUPPORTED_NUM = 0x6E06;
	public static final int ET_INTERNAL_COMMUNICATION_ERROR = 0x6E07;
	public static final int ASSIGN_VOLUME_MIGRATE_FAILURE = 0x6E08;
	public static final int SUSPEND_VOL_IN_SUSPENDED_POOL = 0x6E09;
	
	public static final int ET_ACTION_NOT_RECORDED_PERMANENTLY = 0x6E0B;
	public static final int ET_MIGRATION_SUSPENDED = 0x6E0C;
	public static final int ET_EXTPOOL_NOT_MONITORED = 0x6E0D;
	public static final int ASSIGN_BANDWIDTH_UNCOMMITTED_ERROR = 0x6E0E;
	
	/**
	 * These two codes are negative and consecutive, so they sit outside the 0x6E range above.
	 */
	public static final int ET_DATA_INACCESSIBLE = -1099693824;
	public static final int SUSPEND_MIGRATION_DURATION_INVALID = -1099693823;
	
	/**
	 * UNKNOWN is -1, the same value as the UNKNOWN codes in NIBeaconETControlQueryResult.
	 */
	public static final int UNKNOWN = -1;
}

/*
 * Result of an Easy Tier control query for one resource. It gives learning and migration status
 * codes, the remaining lease time for each, and the learning reset time.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Calendar;

public interface NIBeaconETControlQueryResult extends NIBeaconResult {

	/**
	 * Both status families use -1 for UNKNOWN, below the 0x00-based codes, so an unknown value can
	 * never equal a real status.
	 */
	public static final int EASY_TIER_LEARNING_CONTROL_UNKNOWN = -1;
	public static final int EASY_TIER_LEARNING_CONTROL_UNSUPPORTED = 0x00;
	public static final int EASY_TIER_LEARNING_CONTROL_OPERATIONAL = 0x01;
	public static final int EASY_TIER_LEARNING_CONTROL_SUSPENDED = 0x02;
	
	/**
	 * Migration has one more state than learning: 0x03 splits the suspended case, so a migration
	 * status check cannot reuse the learning constants.
	 */
	public static final int EASY_TIER_MIGRATION_CONTROL_UNKNOWN = -1;
	public static final int EASY_TIER_MIGRATION_CONTROL_UNSUPPORTED = 0x00;
	public static final int EASY_TIER_MIGRATION_CONTROL_OPERATIONAL = 0x01;
	public static final int EASY_TIER_MIGRATION_CONTROL_SUSPENDED_ALL = 0x02;
	public static final int EASY_TIER_MIGRATION_CONTROL_SUSPENDED_EXCEPT_WARM_DEMOTE = 0x03;
	
	
	public NIResourceID getResource();
	
	/**
	 * Compare against the EASY_TIER_LEARNING_CONTROL_ constants; the migration getter pairs with
	 * the EASY_TIER_MIGRATION_CONTROL_ ones.
	 */
	public int getEasyTierLearningStatus ();

	
	public int getEasyTierMigrationStatus ();
	
	public int getEasyTierLearningLeaseDurationRemaining ();
	
	public int getEasyTierMigrationLeaseDurationRemaining ();
	
	public Calendar getEasyTierLearningResetTime();
	
}

/*
 * Status of a tier assignment for one volume extent: its progress, target tier, lease time,
 * ordering, state and failure reason.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public interface NIBeaconStatusQueryResult extends NIBeaconResult {

	/**
	 * Assignment states run from 0 to 6. The order flags and failure reasons below also start at
	 * 0, so STATUS_ASSIGN_NONE, ASSIGN_BY_HEAT_ORDER and REASON_NO_FAILURE are all 0, and a bare
	 * number only has meaning next to the getter it came from.
	 */
	public static final int STATUS_ASSIGN_NONE = 0;
	public static final int STATUS_ASSIGN_PENDING = 1;
	public static final int STATUS_ASSIGN_INPROGRESS = 2;
	public static final int STATUS_ASSIGN_COMPLETE = 3;
	public static final int STATUS_UNASSIGN_PENDING = 4;
	public static final int STATUS_ASSIGN_FAILURE = 5;
	public static final int STATUS_ASSIGN_PENDING_HARDWARE = 6;

	/**
	 * Pairs with getOrderFlag.
	 */
	public static final int ASSIGN_BY_HEAT_ORDER = 0;
	public static final int ASSIGN_BY_FIRST_ACCESS_ORDER = 1;

	
	/**
	 * Pairs with getFailureReason.
	 */
	public static final int REASON_NO_FAILURE = 0;
	public static final int REASON_HOTSPOT_OFF = 1;
	public static final int REASON_TIER_DISAPPEAR = 2;
	public static final int REASON_DEFINITION_CHANGE = 3;
	
	public int getPercentComplete ();

	
	/**
	 * Returns a tier number that can be compared with the TIER_ constants inherited from
	 * NIBeaconResult.
	 */
	public int getTargetTier ();
	
	
	public int getLeaseDurationRemaining();
	
	
	public int getOrderFlag ();

	
	public int getStatus ();
	
	public int getFailureReason ();
	
	public NIVolumeID getVolumeID ();
	
	public int getExtentNumber ();
	
}

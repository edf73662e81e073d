/*
 * Capacity state of one tier in an extent pool: total, free and assigned extents, pending
 * migrations, and the percentage of assign capacity left.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

public interface NIBeaconTierConfigQueryResult extends NIBeaconResult {
	
	public int getTotalExtents ();

	
	public int getFreeExtents ();
	
	public int getAssignedExtents ();
	
	public int getNumberAssignPendingMigration ();
	
	/**
	 * Returned as an int percentage, not a fraction.
	 */
	public int getPercentAssignCapacityRemaining ();
	
	public NIExtentPoolID getExtentPoolID ();
	
	public int getTierNumber ();
}

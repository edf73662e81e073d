/*
 * Carries the outcome of a tier configuration query for one extent pool and tier: a constructor
 * stores the pool, tier, extent counts, percentage, success flag and error code, the getters hand
 * those values back unchanged, and toString formats them into one line. Nothing is computed or
 * checked here, so each value means only what the caller passed in.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.Serializable;

/**
 * This is an implementation class of {@link NIBeaconTierConfigQueryResult NIBeaconTierConfigQueryResult}
 * ineterface which provides the result of EasyTierGetTierDynamicConfig mailbox command.
 * 
 * @see NIBeaconTierConfigQueryResult
 *
 */
public class NIBeaconTierConfigQueryResultImpl implements NIBeaconTierConfigQueryResult, Serializable {

	private static final long serialVersionUID = 1L;

	private NIExtentPoolID pool;

	private int tier;

	private boolean success;

	private int errorCode;

	
	//Total Extents of tierConfigQuery invocation
	private int totalExtents;

	//Free Extents of tierConfigQuery invocation
	private int freeExtents;

	//Assigned Extents of tierConfigQuery invocation
	private int assignedExtents;

	//pending Extents of tierConfigQuery invocation
	private int pendingExtents;

	//percent Assign Capacity Remaining of tierConfigQuery invocation
	private int percent;


	/**
	 * Every argument is stored exactly as given, with no range or consistency checks, so nothing
	 * ties the free, assigned and pending counts to totalExtents.
	 */
	public NIBeaconTierConfigQueryResultImpl(NIExtentPoolID pool, int tier, int totalExtents,
			int freeExtents, int assignedExtents, int pendingExtents,
			int percent, boolean success, int errorCode) {
		this.pool = pool;
		this.tier = tier;
		this.totalExtents = totalExtents;
		this.freeExtents = freeExtents;
		this.assignedExtents = assignedExtents;
		this.pendingExtents = pendingExtents;
		this.percent = percent;
		this.success = success;
		this.errorCode = errorCode;
	}
	
	/**
	 * The count and percent fields stay at the int default of 0, so after this constructor each
	 * count getter returns 0 rather than signalling that no value was supplied.
	 */
	public NIBeaconTierConfigQueryResultImpl(NIExtentPoolID pool, int tier, boolean success, int errorCode) {
		this.pool = pool;
		this.tier = tier;
		this.success = success;
		this.errorCode = errorCode;
	}

	public NIExtentPoolID getExtentPoolID() {
		return (pool);
	}

	public int getFreeExtents() {
		return (freeExtents);
	}

	/**
	 * Returns the value passed as pendingExtents to the full constructor.
	 */
	public int getNumberAssignPendingMigration() {
		return (pendingExtents);
	}

	public int getPercentAssignCapacityRemaining() {
		return (percent);
	}

	public int getAssignedExtents() {
		return (assignedExtents);
	}

	public int getTierNumber() {
		return (tier);
	}

	public int getTotalExtents() {
		return (totalExtents);
	}

	public int getCode() {
		return (errorCode);
	}

	/**
	 * The flag is stored independently of errorCode, so a caller should not infer one from the
	 * other.
	 */
	public boolean isSuccessful() {
		return (success);
	}

	/**
	 * String concatenation turns a null pool into the text "null" instead of throwing.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("NIBeaconTierConfigurationQueryResult: [ ");
        result.append("pool = " + pool);
        result.append(", tier = " + tier);
        result.append(", freeExtents =" + freeExtents);
        result.append(", pendingExtents =" + pendingExtents);
        result.append(", assignedExtents =" + assignedExtents);
        result.append(", totalExtents =" + totalExtents);
        result.append(", percent =" + percent);
        result.append(", tier =" + tier);
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + " ]");
        return result.toString();
	}    

}

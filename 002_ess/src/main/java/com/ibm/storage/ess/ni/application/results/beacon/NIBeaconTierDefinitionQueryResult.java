/*
 * Lists which tiers are defined in an extent pool. It is also Serializable, so an implementing
 * class can be written out as a whole.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.Serializable;

/**
 * Default Java serialization needs every non-transient field of an implementation to be
 * serializable as well, including its NIExtentPoolID.
 */
public interface NIBeaconTierDefinitionQueryResult extends NIBeaconResult, Serializable {

	/**
	 * Limit of 16 on the number of beacon tiers.
	 */
	public static final int MAX_BEACON_TIERS = 16;
	
	public int getTotalTiers();

	
	/**
	 * Holds tier numbers comparable with the TIER_ constants inherited from NIBeaconResult.
	 */
	public int[] getValidTiers ();

	
	public NIExtentPoolID getExtentPoolID ();
}

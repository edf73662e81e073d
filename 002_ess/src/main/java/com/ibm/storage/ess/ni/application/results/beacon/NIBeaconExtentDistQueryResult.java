/*
 * Reports how a volume's extents in one extent pool are spread across tiers. It offers a raw map,
 * a tier count, the tier numbers present, and a lookup of the extent count per tier.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Map;

public interface NIBeaconExtentDistQueryResult extends NIBeaconResult {

	public NIVolumeID getVolumeID();
	
	public NIExtentPoolID getExtpoolID();

	public int getNumberOfTiers ();
		
	/**
	 * Raw Map with no declared key or value types, so callers must cast what they read from it.
	 */
	public Map getExtentsDistribution (); 
	
	/**
	 * Takes a tier number such as one listed by getTierNumbers, matching the TIER_ constants
	 * inherited from NIBeaconResult.
	 */
	public int getNumberOfExtents (final int tierNumber);
	
	public int[] getTierNumbers ();
	
}

package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

/**
 * 
 * This interface represents the results of the querying the NI server for the
 * capacity of a new pool, if it was created using specified parameters.
 *
 */
public interface NIPoolCapacityPredictionResult extends NIConfigResult
{

	/**
	 * Per-array queries take a NIMArrayID, which should be one of the values returned by
	 * getMArrays.
	 */
	NIArraySiteConfiguration[] getArraySiteConfiguration ( NIMArrayID mArrayId );
  
	NIRaidType getRaidType ( NIMArrayID mArrayId );
  
	/**
	 * The overload without an argument covers the whole predicted pool. The overload that takes an
	 * ID covers only that array.
	 */
	public int getNumExtents ();
	
	public int getNumExtents ( NIMArrayID mArrayId );
  
	public int getRankGroup ();

	public NIExtentType getExtentType (); 

	public NIMArrayID[] getMArrays ();
	
}

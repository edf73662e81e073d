package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

/**
 * Result of the auxiliary volume capacity required query calculation.
 * 
 */
public interface NIAuxVolumeCapacityResult extends NIResult
{
	// for alloc types where this is not applicable
	public static final int UNDEFINED_INT = -1;

	/**
	 * Return the auxiliary volume type 
	 * 
	 * @return the requested auxiliary volume type
	 * 
	 */
	public NIAuxVolumeType getAuxVolumeType();

	
	
	/**
	 * Returns the total capacity allocated for target volumes 
	 * in the model types requested.
	 * <p>
	 * 
	 * @return the total capacity allocated for target volumes in the
	 * 			model types requested.
	 * 
	 */
	public long getCapacityAllocated();
	
	
	
	/**
	 * Returns the number of FB extents required for requested 
	 * types.
	 * <p>
	 * 
	 * @return the number of FB extents required for requested
	 * 			types
	 * 
	 */
	public long getExtentsAllocated();
	
	
	
	/**
	 * Returns the total usable capacity left
	 * <p>
	 * 
	 * @return the total usable capacity (in bytes) left down to
	 * 			the granularity of the storage device
	 * 
	 */
	public long getCapacityUsable();
	
	
	
	/**
	 * Returns the number of 1/2^64 pieces of free space left 
	 * <p>
	 * 
	 * @return the number of 1/2^64 pieces of free space left
	 * 
	 */
	public long getCapacityOptimum();
	
	
	
	/**
	 * Returns the total capacity requested for aux volumes across
	 * all model types requested
	 * <p>
	 * 
	 * @return the total capacity requested for aux volumes across
	 * 			all model types requested
	 * 
	 */
	public long getCapacityRequested();
	
	
	
}

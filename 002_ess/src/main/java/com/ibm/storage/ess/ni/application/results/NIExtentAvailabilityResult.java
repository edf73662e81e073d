package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/**
 * Extent pool availability. The THRESHOLD_* and POOL_FULL values are status values returned by
 * getStatus and the similar status getters.
 */
public interface NIExtentAvailabilityResult extends NIResult
{
    /**
     * The percentage of the extents that are reserved and the percentage of real
     * extents that are reserved is exceeded.
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
    */
    public static final int THRESHOLD_EXCEEDED = 0x00000001;

    /**
     * The percentage of the extents that are reserved and reserved as real extents is within
     * the user defined warning and critical thresholds.
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	 */
    public static final int THRESHOLD_NORMAL = 0x00000002;

    /**
     * All the extents that are reserved and reserved extents that are real are allocated
	 * for a specific extent pool.
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	*/
    public static final int POOL_FULL = 0x00000003;

	/**
	 * For Display import only
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	*/
    public static final int NUM_TIERS_UNSUPPORTED = -0x00000001;

	/**
	 * For Display import only
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	*/
    public static final int ESE_LIMIT_UNSUPPORTED = -0x00000001;
	
	
	/**
	 * Extent pool is not monitored
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	 */
	public static final int EXTPOOL_NOT_MONITORED = 0x00000000;
	
	/**
	 * Extent pool is monitored
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	 */
	public static final int EXTPOOL_MONITORED = 0x00000001;
	
	/**
	 * For Display import only
	 *
	 * @GIRFunctional
	 * @GIRDomain Storage Configuration Domain
	 */
	public static final int MONITOR_UNSUPPORTED = -0x00000001;

    public NIExtentPoolID getExtentPoolID();
    
    public boolean isExtentLimitEnabled();

    public float getExtentLimit();

    public float getExtentThreshold();

    public int getStatus();

    public float getPercentExtentsAllocated();

    public float getPercentExtentsAvailable();
    
    /**
     * The counts below cover the real extents. The matching virtual counts follow after
     * isVirtualExtentLimitEnabled.
     */
    public int getNumExtents();
    
    public int getNumAllowedExtents();

    public int getNumAllocatedExtents();

    public int getNumReservedExtents();

    public int getNumAvailableExtents();

    public boolean isVirtualExtentLimitEnabled();

    public float getVirtualExtentLimit();

    public float getVirtualExtentThreshold();
    
    public int getVirtualExtentStatus();
    
    public float getPercentVirtualExtentsAllocated();
    
    public float getPercentVirtualExtentsAvailable();
    
    public int getNumVirtualExtents();

    public int getNumAllowedVirtualExtents();

    public int getNumAllocatedVirtualExtents();

    public int getNumReservedVirtualExtents();

    public int getNumAvailableVirtualExtents();

    /**
     * This may return NUM_TIERS_UNSUPPORTED, which is -1.
     */
    public int getNumTiers();

    public boolean isManagedByEasyTier();

	/**
	 * Retrieves the Extent Space Efficient Max Limit.
	 */
    public float getEseMaxLimit();
	
	/**
	 * Retrieves the Extent Space Efficient Min Limit.
	 */
    public float getEseMinLimit();
	
	/**
	 * Retrieves the Extent Space Efficient Threshold.
	 */
    public float getEseThreshold();
	
	/**
	 * Retrieves the Extent Space Efficient Status.
	 */
    public int getEseStatus();
	
	
	/**
     * Retrieves the Extent Pool Monitoring Status.
	 */
    public int getMonitorStatus();
	
}

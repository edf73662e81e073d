package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This is an implementation class of NIBeaconExtentDistQueryResult interface, which provides the
 * result of EasyTierSetDynamicConfig or EastyTierGetDynamicConfig mailbox command.
 * 
 * @see NIBeaconExtentDistQueryResult
 *
 */
public class NIBeaconExtentDistQueryResultImpl implements NIBeaconExtentDistQueryResult, Serializable {

	private static final long serialVersionUID = 1L;

	// extentpool lun indicator
	private NIExtentPoolID extPool;

	// resource queried at ioPort for either volume or LSS
	private NIVolumeID volume;

	private byte[] data;

	private boolean success;

	private int errorCode;

	// sum of the extentTier in the extent pool if storage image requested
	// or sum of the extentTier in the LUN if LSS requested
	private Map distribution = new HashMap();

	private int tierCount;

	private int[] tiers;


	
	/**
     * Constructor of NIBeaconExtentDistQueryResultImpl
     * @param     extPool
     * @param     volume
     * @param     tierCount
     * @param     distribution
     * @param     success
     * @param     errorCode
     */
	public NIBeaconExtentDistQueryResultImpl(NIExtentPoolID extPool, NIVolumeID volume,
			int tierCount, Map distribution, boolean success, int errorCode) {
		this.extPool = extPool;
		this.volume = volume;
		this.tierCount = tierCount;
		// Replaces the default map with the caller's reference, not a copy. A null argument makes
		// getTierNumbers and getNumberOfExtents throw.
		this.distribution = distribution;
		this.errorCode = errorCode;
		this.success = success;
	}
	
	/**
	 * This is the constructor of NIBeaconExtentDistQueryResultImpl without providing the
	 * distribution, tierCount and extPool
	 */
	public NIBeaconExtentDistQueryResultImpl(NIVolumeID volume, boolean success, int errorCode) {
		// With this constructor, distribution is left at its initial empty HashMap. getTierNumbers
		// then returns an empty array and getNumberOfExtents throws a NullPointerException.
		this.volume = volume;
		this.errorCode = errorCode;
		this.success = success;
	}

	/**
     * {@inheritDoc}
     */
	public Map getExtentsDistribution() {
		return (distribution);
	}

	
	/**
     * {@inheritDoc}
     */
	public NIExtentPoolID getExtpoolID() {
		return (extPool);
	}
	
	/**
     * {@inheritDoc}
     */
	public int getNumberOfExtents(int tier) {
		// Map keys must be Integer tier numbers and values must be Integer counts. A tier with no
		// entry unboxes null and throws a NullPointerException.
		return ((Integer) distribution.get(new Integer(tier))).intValue();
	}
	
	/**
     * {@inheritDoc}
     */
	public int getNumberOfTiers() {
		return (tierCount);
	}
	
	/**
     * {@inheritDoc}
     */
	public int[] getTierNumbers() {
		// The order of the returned array follows HashMap iteration and is not sorted by tier. The
		// cached tiers field is rebuilt on every call.
		Object[] tierObjs = distribution.keySet().toArray();
		tiers = new int[tierObjs.length];

		for (int i = 0; i < tierObjs.length; i++) {
			tiers[i] = ((Integer) tierObjs[i]).intValue();
		}
		return (tiers);
	}

	
	/**
     * {@inheritDoc}
     */
	public NIVolumeID getVolumeID() {
		return (volume);
	}

	
	/**
     * {@inheritDoc}
     */
	public int getCode() {
		return (errorCode);
	}

	/**
     * {@inheritDoc}
     */
	public boolean isSuccessful() {
		return (success);
	}

	/**
     * {@inheritDoc}
     */
	public String toString() {
		StringBuffer result = new StringBuffer("NIBeaconExtentDistQueryResult: [ ");
        result.append("extPool = " + extPool);
        result.append(", volume = " + volume);
        result.append(", NumberOfTiers = " + tierCount);
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + " ]");
        return result.toString();
    }
}

package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.Serializable;

/**
 * This is an implementation class of NIBeaconTierDefinitionQueryResult interface 
 * which provides the result of EasyTierGetTierDefinition mailbox command.
 * 
 * @see NIBeaconTierDefinitionQueryResult
 *
 */
public class NIBeaconTierDefinitionQueryResultImpl implements NIBeaconTierDefinitionQueryResult, Serializable {

	private static final long serialVersionUID = 1L;

	private NIExtentPoolID pool;

	private boolean success;

	// total valid tiers of invocation
	private int tiers;

	private int[] validTiers;

	private int errorCode;


	/**
     * Constructor of NIBeaconTierDefinitionQueryResultImpl
     * @param     pool
     * @param     tiers
     * @param     validTiers
     * @param     success
     * @param     errorCode
     */
	public NIBeaconTierDefinitionQueryResultImpl(NIExtentPoolID pool, int tiers, int[] validTiers,
			boolean success, int errorCode) {
		// success is assigned twice with the same value. The validTiers array is kept by
		// reference, not copied.
		this.pool = pool;
		this.success = success;
		this.tiers = tiers;
		this.validTiers = validTiers;
		this.success = success;
		this.errorCode = errorCode;
	}
	
	/**
	 * In this form tiers stays 0 and validTiers stays null, so callers of getValidTiers must
	 * handle null.
	 */
	public NIBeaconTierDefinitionQueryResultImpl(NIExtentPoolID pool, boolean success, int errorCode) {
		this.pool = pool;
		this.success = success;
		this.errorCode = errorCode;
	}

	 /**
     * {@inheritDoc}
     */
	public NIExtentPoolID getExtentPoolID() {
		return (pool);
	}

	
	/**
     * {@inheritDoc}
     */
	public int getTotalTiers() {
		return (tiers);
	}
	
	/**
     * {@inheritDoc}
     */
	public int[] getValidTiers() {
		// Returns the internal array itself, so a caller that changes it changes this result.
		return (validTiers);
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
		StringBuffer result = new StringBuffer("NIBeaconTierDefinitionQueryResult: [ ");
        result.append("pool = " + pool);
        result.append(", total Tier = " + getTotalTiers());
        result.append(", successful: " + success);
        result.append(", errorCode = " + errorCode + " ]");
        return result.toString();
    }
    
}

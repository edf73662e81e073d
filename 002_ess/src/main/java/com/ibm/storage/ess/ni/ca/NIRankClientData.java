package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.identifiers.NIRankID;

import java.io.Serializable;

/**
 * Describes Rank-specific information.
 * 
 * 
 */
public class NIRankClientData implements Serializable {
	/**
	 * Serialization version UID.
	 */
	private static final long serialVersionUID = 1;

    /** The Rank related to this data. */
    private NIRank rank;

    /** The Id of the Rank related to this data. */
    private NIRankID rankId;

    /** The extent pool this Rank belongs to. */
    private NIExtentPool extentPool;

    /** Total capacity of the Rank in Gigabytes. */
    private double totalStorageGB;

    /** Used capacity of the Rank in Gigabytes. */
    private double usedStorageGB;

    /** The ID of the encryption group this rank belongs to. */
    private int encryptionGroupID;

    /**
     * Constructor.
     * 
     * @param rank the Rank related to this data
     * @param extentPool the extent pool this Rank belongs to
     * @param totalStorageGB Total capacity of the Rank in Gigabytes
     * @param usedStorageGB Used capacity of the Rank in Gigabytes
     * @param encryptionGroupID the ID of the encryption group this rank belongs to
     */
    protected NIRankClientData(NIRank rank, NIExtentPool extentPool,
            double totalStorageGB, double usedStorageGB, int encryptionGroupID) {
        // The rank ID is captured once at construction, so a later change to the rank's ID is not
        // reflected by getRankID().
        this.rank = rank;
        // Rank must be non-null, since its ID is read here; the cast fails with ClassCastException
        // if getID() returns another ID type.
        this.rankId = (NIRankID) rank.getID();
        this.extentPool = extentPool;
        // Capacities are not checked, so used may exceed total or be negative if the caller passes
        // such values.
        this.totalStorageGB = totalStorageGB;
        this.usedStorageGB = usedStorageGB;
        this.encryptionGroupID = encryptionGroupID;
    }

    public NIRank getRank() {
        return rank;
    }

    public NIRankID getRankID() {
        return rankId;
    }

    public NIExtentPool getExtentPool() {
        return extentPool;
    }

    /**
     * Returns the Rank total capacity in Gigabytes.
     * 
     * @return Rank total capacity in Gigabytes
     */
    public double getTotalStorageGB() {
        return totalStorageGB;
    }

    /**
     * Returns the Rank used capacity in Gigabytes.
     * 
     * @return Rank used capacity in Gigabytes
     */
    public double getUsedStorageGB() {
        return usedStorageGB;
    }
    
    /**
     * Returns the ID of the Encryption Group this Rank belongs to.
     * 
     * @return the ID of the Encryption Group this Rank belongs to.
     */
    public int getEncryptionGroupID() {
    	return encryptionGroupID;
    }

    /**
     * Always returns an empty string, since nothing is appended to the buffer.
     */
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
      
        return strBuffer.toString();
    }

}

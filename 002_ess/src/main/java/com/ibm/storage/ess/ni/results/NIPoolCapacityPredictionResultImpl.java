package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.application.results.NIPoolCapacityPredictionResult;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

import java.util.Iterator;
import java.util.List;

/**
 * Result of a pool capacity prediction.
 */
public class NIPoolCapacityPredictionResultImpl extends NIResultImpl
    implements NIPoolCapacityPredictionResult {

    // Version
	private static final long serialVersionUID = 1L;
	
    private int numExtents;
    private int rankGroup;
    private NIExtentType extentType;
    private List mArrays;
    private List numExtentsList;
    private List raidTypeList;
    private List asConfigurationList;

	/**
	 * Ctor
	 * @param resourceID
	 * @param successful
	 * @param code
	 */
	public NIPoolCapacityPredictionResultImpl(NIResourceID resourceID,
											  boolean successful,
											  long code) {
		// The resource ID is dropped; getResourceID always returns null whatever is passed here.
		this(successful, code);
	}

	/**
	 *
	 * @param successful
	 * @param code
	 */
	public NIPoolCapacityPredictionResultImpl(boolean successful,
											  long code) {
		// Only the success flag and code are set; the lists stay null, so the lookup methods throw
		// NullPointerException on an object built this way.
		super(successful, code);
	}

	/**
	 *
	 * @param numExtents
	 * @param mArrays
	 * @param rankGroup
	 * @param extentType
	 * @param numExtentsList
	 * @param raidTypeList
	 * @param asConfigurationList
	 * @param successful
	 * @param code
	 */
	public NIPoolCapacityPredictionResultImpl(int numExtents,
		List mArrays,
		int rankGroup,
		NIExtentType extentType,
        List numExtentsList,
		List raidTypeList,
		List asConfigurationList,
		boolean successful,
		long code) {
		super(successful, code);
		this.numExtents = numExtents;
		this.rankGroup = rankGroup;
		this.extentType = extentType;
		this.mArrays = mArrays;
        this.numExtentsList = numExtentsList;
		this.raidTypeList = raidTypeList;
		this.asConfigurationList = asConfigurationList;
	}

	/**
	 * Gets the number of extents in the extent pool
	 * @return The number of extents configured.
	 */
	public int getNumExtents()
    {
		return this.numExtents;
	}

	/**
	 * Gets the rank group of the extent pool
	 *
	 * @return The rank group configured.
	 */
	public int getRankGroup()
    {
		return this.rankGroup;
	}

    /**
	 * Gets the extent type of the extent pool
	 *
	 * @return The extent type configured.
	 */
	public NIExtentType getExtentType() {
		return this.extentType;
	}

	/**
	 * Gets the M array IDs of the extent pool
	 *
	 * @return The list of m array IDs.
	 */
	public NIMArrayID[] getMArrays() {
		// Throws NullPointerException if mArrays is null, as it is after either short constructor.
		return (NIMArrayID[])this.mArrays.toArray(new NIMArrayID[this.mArrays.size()]);
	}

	/**
	 * Gets the number of extents of the extent pool
	 * given the m array id.
	 * @param maid M ArrayID for attribute requested
	 * @return The number of extents, or -1 if the m array id is not found.
	 */
	public int getNumExtents(NIMArrayID maid) {
        // -1 means the ID was not found; lookups stop at the shorter of the two lists, so an ID
        // with no matching count also gives -1.
        int retVal = -1;
        
        // mArrays and numExtentsList are read in step, so element i of each must describe the same
        // array. For example, mArrays [A, B] with counts [10, 20] gives 20 for B.
        for (Iterator iter = mArrays.iterator(), iter1 = numExtentsList.iterator();
            iter.hasNext() && iter1.hasNext();) {
            
            NIMArrayID arrayid = (NIMArrayID)iter.next();
            // Each element must be an Integer, or the cast throws ClassCastException.
            Integer numExt = (Integer)iter1.next();
            
            // Throws NullPointerException if maid is null; the first match wins when an ID is
            // listed twice.
            if(maid.equals(arrayid)) {
                retVal = numExt.intValue();
                break;
            }    
        }
        
		return retVal;
	}

	/**
	 * Gets the RAID Type of the extent pool
	 * given the m array id.
	 *
	 * @param maid M ArrayID <variable>maid</variable> to acquire <variable>NIRaidType</variable>
	 * @return Retrieve the raid type.
	 */
	public NIRaidType getRaidType(NIMArrayID maid) {
        // Returns null when the ID is absent or raidTypeList is shorter than its position.
        NIRaidType retVal = null;
    
        // Matches by position, like getNumExtents, so raidTypeList must follow the order of
        // mArrays.
        for (Iterator iter = mArrays.iterator(), iter1 = raidTypeList.iterator();
            iter.hasNext() && iter1.hasNext();) {
            
            NIMArrayID arrayid = (NIMArrayID)iter.next();
            NIRaidType raidType = (NIRaidType)iter1.next();
            
            if(maid.equals(arrayid)) {
                retVal = raidType;
                break;
            }   
        }

        return retVal;
	}

	/**
	 * Gets the resource ID
	 *
	 * @return The resource ID.
	 */
	public NIResourceID getResourceID() {
		return null;
	}

	/**
	 * Gets the array site configuration constraint
	 * given the m array id.
	 *
	 * @param maid M ArrayID <variable>maid</variable> to acquire <variable>NIArraySiteConfiguration</variable>
	 * @return The array site configuration.
	 */
	public NIArraySiteConfiguration[] getArraySiteConfiguration(NIMArrayID maid) {
        // The result is an array holding at most one configuration, or null when no ID matches.
        NIArraySiteConfiguration[] retVal = null;
        
        // asConfigurationList must be in the same order as mArrays.
        for (Iterator iter = mArrays.iterator(), iter1 = asConfigurationList.iterator();
            iter.hasNext() && iter1.hasNext();) {
            
            NIMArrayID arrayid = (NIMArrayID)iter.next();
            NIArraySiteConfiguration asConfiguration = (NIArraySiteConfiguration)iter1.next();
            
            if(maid.equals(arrayid)) {
                retVal = new NIArraySiteConfiguration[] {asConfiguration};
                break;
            }
        }
		return retVal;
	}

    /**
     * Always returns null; no message variables are supplied.
     */
    public String[] getMsgVariables()
    {
        return null;
    }

    /**
     * Return string representation of the result
     * @return A string.
     */
    public String toString()
    {
        return super.toString() + "; " + "NIPoolCapacityPredictionResultImpl[ " +
			"# numExtents: " + this.numExtents +
			"; rankGroup: " + this.rankGroup +
			"; extentType: " + this.extentType +
			"; mArrays: " + this.mArrays +
			"; numExtentsList: " + this.numExtentsList +
			"; raidTypeList: " + this.raidTypeList +
			"; asConfigurationList: " + this.asConfigurationList + "]";
    }
}

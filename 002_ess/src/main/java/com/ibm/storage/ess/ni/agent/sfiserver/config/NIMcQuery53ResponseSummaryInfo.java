/*
 * Decodes the per-pool summary entries of a query response into value objects and formats them as
 * text. extractSummaryInfo takes the pool count and data length from the response header, then
 * walks fixed 8-byte entries that start 32 bytes past the output-data index. From each entry it
 * reads a 2-byte pool ID, two 1-byte percentages and a 2-byte flag word, and each bit of that word
 * becomes one boolean field. An entry that would run past the reported data length becomes a
 * placeholder marked invalid. Callers should check IsInfoValid first, because a placeholder holds
 * 0 or -1 in its other fields.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

public class NIMcQuery53ResponseSummaryInfo {

	// offsets within each 8 byte entry
    protected final static int ENTRY_SIZE = 8;                  // 8 bytes per entry
    
    /**
     * Package-visible rather than private; false marks a placeholder whose other fields hold no
     * decoded data.
     */
    boolean infoIsValid;
    /**
     * Each offset constant is relative to the start of one entry and sits just above the field it
     * fills.
     */
    protected final static int EXTENT_POOL_ID_IN_SUMMARY_OFFSET = 0;    // 2B  bit 0 - 15
    private int poolID;
    protected final static int REP_WARNING_PERCENTAGE_OFFSET = 2;       // 1B  bit 0-7
    private int repCapAvailableWarningPercentage;
    protected final static int REAL_EXTENT_THRESHOLD_PERCENTAGE_OFFSET = 3; // 1B bit 0-7
    private int    realExtThresholdPercentage = 0;
    /**
     * The flag word at this offset is read as 2 bytes, so each mask below tests one bit of a
     * 16-bit value, from 0x8000 at the top down to 0x0001.
     */
    protected final static int EXTENT_POOL_FLAGS_OFFSET = 4;
    protected final static int FB_EXTENT_POOL_BIT = 0x8000;
    private boolean poolIsOfFBType;
    protected final static int REP_CONFIGURED_BIT = 0x4000;
    private boolean repConfigured;
    protected final static int ESE_VOLS_CONFIGURED_BIT = 0x2000;
    private boolean eseVolsConfigured;
    protected final static int STD_VOLS_CONFIGURED_BIT = 0x1000;
    private boolean stdVolsConfigured;
    protected final static int REPOSITORY_AT_WARNING_PERCENTAGE_BIT = 0x0400;
    private boolean repAtWarningPercentage;
    protected final static int NO_AVAILABLE_REPOSITORY_CAP_BIT = 0x0200;
    private boolean noAvailableRepCap;
    protected final static int REAL_CAP_AT_WARNING_PERCENTAGE_BIT = 0x0100;
    private boolean realCapAtWarningPercentage;
    protected final static int NO_AVAILABLE_REAL_CAP_BIT = 0x0080;
    private boolean noAvailableRealCap;
    protected final static int REPOSITORY_CONTAINS_INACCESSIBLE_SPACE_BIT = 0x0001;
    private boolean repContainsInaccessibleSpace = false;

	/**
	 * Stores every argument as given, with no range checks.
	 */
	public NIMcQuery53ResponseSummaryInfo(boolean infoIsValid, int poolID,
			int repCapAvailableWarningPercentage,
			int realExtThresholdPercentage, boolean poolIsOfFBType,
			boolean repConfigured, boolean eseVolsConfigured,
			boolean stdVolsConfigured, boolean repAtWarningPercentage,
			boolean noAvailableRepCap, boolean realCapAtWarningPercentage,
			boolean noAvailableRealCap, boolean repContainsInaccessibleSpace) {
		super();
		this.infoIsValid = infoIsValid;
		this.poolID = poolID;
		this.repCapAvailableWarningPercentage = repCapAvailableWarningPercentage;
		this.realExtThresholdPercentage = realExtThresholdPercentage;
		this.poolIsOfFBType = poolIsOfFBType;
		this.repConfigured = repConfigured;
		this.eseVolsConfigured = eseVolsConfigured;
		this.stdVolsConfigured = stdVolsConfigured;
		this.repAtWarningPercentage = repAtWarningPercentage;
		this.noAvailableRepCap = noAvailableRepCap;
		this.realCapAtWarningPercentage = realCapAtWarningPercentage;
		this.noAvailableRealCap = noAvailableRealCap;
		this.repContainsInaccessibleSpace = repContainsInaccessibleSpace;
	}
	
	// invalid info for the given pool: all flags disabled, percentages -1.
    public NIMcQuery53ResponseSummaryInfo(int poolID) {
		this(false, poolID, -1, -1, false, false, 
				false, false, false, false, 
				false, false, false);
	}
	public boolean IsInfoValid() {
		return infoIsValid;
	}
	public int getExtentPoolID() {
		return poolID;
	}
	public int getRepCapAvailableWarningPercentage() {
		return repCapAvailableWarningPercentage;
	}
	public int getRealExtThresholdPercentage() {
		return realExtThresholdPercentage;
	}
	public boolean isPoolOfFBType() {
		return poolIsOfFBType;
	}
	public boolean repositoryConfigured() {
		return repConfigured;
	}
	public boolean eseVolsConfigured() {
		return eseVolsConfigured;
	}
	public boolean stdVolsConfigured() {
		return stdVolsConfigured;
	}
	public boolean isRepAtWarningPercentage() {
		return repAtWarningPercentage;
	}
	public boolean noAvailableRepCap() {
		return noAvailableRepCap;
	}
	public boolean isRealCapAtWarningPercentage() {
		return realCapAtWarningPercentage;
	}
	public boolean noAvailableRealCap() {
		return noAvailableRealCap;
	}
	public boolean repContainsInaccessibleSpace() {
		return repContainsInaccessibleSpace;
	}

	
	/**
	 * Extracts an array of NIMcQuery53ResponseSummaryInfo objects from a paioctl NIResponseData object.
	 */
	public static NIMcQuery53ResponseSummaryInfo[] extractSummaryInfo(NIResponseData response)
	{
	    // Absolute start of the output data; every read below adds this base to an offset relative
	    // to it.
	    int currIdx = response.getIndexToOutputData();

	    NIMcQuery53ResponseHeader mc52ResponseHeader = NIMcQuery53ResponseHeader.extractHeader(response);

	    // The data length limits how many entries can be decoded, and the pool count sets the
	    // array size, so a count of zero returns an empty array.
	    int lengthOfData = mc52ResponseHeader.getLengthOfData();
	    int numberOfExtentPools = mc52ResponseHeader.getCountOfPools();

	    NIMcQuery53ResponseSummaryInfo[] summaries = new NIMcQuery53ResponseSummaryInfo[numberOfExtentPools];

	    // The first entry starts 32 bytes into the output data, so entry i spans offsets 32+8i to
	    // 39+8i; for example, entry 2 covers 48 to 55.
	    int currOffset = 32;
	    int xpID;
	    int percentAvailWarning;
	    int percentThreshold;
	    int flags;
	    
	    for (int i = 0; i < numberOfExtentPools; i++) {   // index != extPoolID, use a dummy if not exist

	        // Make sure there are 8 bytes for the ExtPool SummaryInfo
	        if (currIdx + currOffset + ENTRY_SIZE > lengthOfData + currIdx) {
	            // currIdx appears on both sides of the test, so the check is really currOffset + 8
	            // > lengthOfData. With lengthOfData 48, entries 0 and 1 are decoded and entry 2,
	            // which needs 56, becomes this placeholder. Because the offset only grows, every
	            // later entry is a placeholder too. This placeholder uses 0 for the pool ID and
	            // the percentages, while the single-argument constructor uses -1.
	            summaries[i] = new NIMcQuery53ResponseSummaryInfo(false, 0, 0, 0, false, false, false, false, false, false, false, false, false);
	        } else {

	            // The reads are 2 bytes at entry offset 0, 1 byte at 2, 1 byte at 3 and 2 bytes at
	            // 4; the byte order is whatever getIntValueFromByteArray applies.
	            xpID = response.getIntValueFromByteArray(currIdx + currOffset + EXTENT_POOL_ID_IN_SUMMARY_OFFSET, 2);
	            percentAvailWarning = response.getIntValueFromByteArray(currIdx + currOffset + REP_WARNING_PERCENTAGE_OFFSET, 1);
	            percentThreshold = response.getIntValueFromByteArray(currIdx + currOffset + REAL_EXTENT_THRESHOLD_PERCENTAGE_OFFSET, 1);
	            flags = response.getIntValueFromByteArray(currIdx + currOffset + EXTENT_POOL_FLAGS_OFFSET, 2);
	            
	            // A flag is true only when its mask bit is set. For example, flags 0xC400 set FB
	            // type, repository configured and repository at warning, and leave the other six
	            // false.
	            summaries[i] = new NIMcQuery53ResponseSummaryInfo(true, xpID, percentAvailWarning, percentThreshold,
	            		(flags & FB_EXTENT_POOL_BIT) == FB_EXTENT_POOL_BIT,
	            		(flags & REP_CONFIGURED_BIT) == REP_CONFIGURED_BIT,
	            		(flags & ESE_VOLS_CONFIGURED_BIT) == ESE_VOLS_CONFIGURED_BIT,
	            		(flags & STD_VOLS_CONFIGURED_BIT) == STD_VOLS_CONFIGURED_BIT,
	            		(flags & REPOSITORY_AT_WARNING_PERCENTAGE_BIT) == REPOSITORY_AT_WARNING_PERCENTAGE_BIT,
	            		(flags & NO_AVAILABLE_REPOSITORY_CAP_BIT) == NO_AVAILABLE_REPOSITORY_CAP_BIT,
	            		(flags & REAL_CAP_AT_WARNING_PERCENTAGE_BIT) == REAL_CAP_AT_WARNING_PERCENTAGE_BIT,
	            		(flags & NO_AVAILABLE_REAL_CAP_BIT) == NO_AVAILABLE_REAL_CAP_BIT,
	            		(flags & REPOSITORY_CONTAINS_INACCESSIBLE_SPACE_BIT) == REPOSITORY_CONTAINS_INACCESSIBLE_SPACE_BIT
	            	);
			}
	        // The offset advances for placeholders as well, so entry position i always matches
	        // array slot i.
	        currOffset += ENTRY_SIZE;
	    }

	    return summaries;
	}

	/**
	 * A valid object lists every field by name, and only the threshold percentage gets a "%"
	 * suffix; an invalid object prints just the not-valid message.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("Summary: [");
		if (infoIsValid) {
			sb.append(" poolID: ").append(poolID);
			sb.append(" repCapAvailableWarningPercentage: ").append(repCapAvailableWarningPercentage).append(", ");
			sb.append(" realExtThresholdPercentage: ").append(realExtThresholdPercentage).append("%, ");
			sb.append(" poolIsOfFBType: ").append(poolIsOfFBType).append(", ");
			sb.append(" repConfigured: ").append(repConfigured).append(", ");
			sb.append(" eseVolsConfigured: ").append(eseVolsConfigured).append(", ");
			sb.append(" stdVolsConfigured: ").append(stdVolsConfigured).append(", ");
			sb.append(" repAtWarningPercentage: ").append(repAtWarningPercentage).append(", ");
			sb.append(" noAvailableRepCap: ").append(noAvailableRepCap).append(", ");
			sb.append(" realCapAtWarningPercentage: ").append(realCapAtWarningPercentage).append(", ");
			sb.append(" noAvailableRealCap: ").append(noAvailableRealCap).append(", ");
			sb.append(" repContainsInaccessibleSpace: ").append(repContainsInaccessibleSpace);
		} else {
			sb.append("Info is not vaild!");
		}
		sb.append("].");
		return sb.toString();
	}

	/**
	 * Prints the same fields in the same order without their names, with the pool ID prefixed by
	 * "P", as in "Summary: [ P3, 80, 90%, true, ...".
	 */
	public String toSimpleString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("Summary: [ ");
		if (infoIsValid) {
			sb.append("P").append(poolID).append(", ");
			sb.append(repCapAvailableWarningPercentage).append(", ");
			sb.append(realExtThresholdPercentage).append("%, ");
			sb.append(poolIsOfFBType).append(", ");
			sb.append(repConfigured).append(", ");
			sb.append(eseVolsConfigured).append(", ");
			sb.append(stdVolsConfigured).append(", ");
			sb.append(repAtWarningPercentage).append(", ");
			sb.append(noAvailableRepCap).append(", ");
			sb.append(realCapAtWarningPercentage).append(", ");
			sb.append(noAvailableRealCap).append(", ");
			sb.append(repContainsInaccessibleSpace);
		} else {
			sb.append("Info is not vaild!");
		}
		sb.append(" ].");
		return sb.toString();
	}
	
}

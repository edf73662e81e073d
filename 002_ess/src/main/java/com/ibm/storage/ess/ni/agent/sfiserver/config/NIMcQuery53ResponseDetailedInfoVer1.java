/*
 * Decodes one version-1 detailed pool entry from a query-53 response buffer and holds the results
 * as plain values behind the NIMcQuery53ResponseDetailedInfo getters. extractDetailedInfo first
 * asks NIMcQuery53ResponseHeader for the data length and pool count. It then skips the 32-byte
 * header and the 8-byte-per-pool list, and reads the entry only if all ENTRY_SIZE bytes lie inside
 * the reported length. Otherwise it returns a placeholder whose infoIsValid is false, numbers are
 * -1 and bitmaps are null. Both string methods print the fields only when infoIsValid is set.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

public class NIMcQuery53ResponseDetailedInfoVer1 implements NIMcQuery53ResponseDetailedInfo {
    /**
     * Set true only by extractDetailedInfo after its length check passes; the no-arg and pool-ID
     * constructors leave it false, which makes both string methods print the invalid marker
     * instead of the fields.
     */
    boolean infoIsValid;
    
    /**
     * Bytes one entry occupies: the last bitmap starts at 8220 and is 4096 bytes long, so 8220 +
     * 4096 = 12316 marks the entry's end, and the length check in extractDetailedInfo covers every
     * byte that is read.
     */
    private static final int ENTRY_SIZE = 12316;
    
    /**
     * Offsets are relative to the start of the entry; the pool ID is a 2-byte value, a 1-byte flag
     * field follows at offset 2, and byte 3 is not read.
     */
    private static final int EXTENT_POOL_ID_OFFSET = 0;
    protected int poolID;
    
    private static final int POOL_FLAGS_OFFSET = 2;
    /**
     * Masks are tested against the single flag byte; each boolean is true only when its own bit is
     * set, so the other five bits never change any result.
     */
    private static final int POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE = 0x80;
    protected boolean repCapIsNotAvailable;
    private static final int POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE = 0x40;
    protected boolean repIsAtWarningPercentage;
    private static final int POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP = 0x20;
    protected boolean noAvailableRepCap;
    
    /**
     * Six 4-byte values follow at 4, 8, 12, 16, 20 and 24, ending at 28 where the first bitmap
     * begins.
     */
    private static final int EXTENT_POOL_SIZE_OFFSET = 4;
    protected long sizeOfExtentPool;
    
    private static final int SPACE_ALLOCATED_IN_EXTENT_POOL_OFFSET = 8;
    protected long spaceAllocatedInExtentPool;
    
    private static final int REPOSITORY_SIZE_OFFSET = 12;
    protected long sizeOfRepository;
    
    private static final int SPACE_ALLOCATED_IN_REPOSITORY_OFFSET = 16;
    protected long spaceAllocatedInRepository;
    
    private static final int GUARANTEED_SPACE_IN_REPOSITORY_OFFSET = 20;
    protected long guaranteedSpaceInRepository;
    
    private static final int RESERVED_FOR_ALLOC_GUARENTEED_CAPACITY_OFFSET = 24;
    protected long allocatedGuaranteedCap;
    
    /**
     * The three 4096-byte bitmaps sit back to back: 28 + 4096 = 4124 and 4124 + 4096 = 8220.
     */
    private static final int BIT_MAP_STD_VOLS_OFFSET = 28;
    protected byte[] stdVolsBitMap;
    
    private static final int BIT_MAP_ESE_VOLS_OFFSET = 4124;
    protected byte[] eseVolsBitMap;
    
    private static final int BIT_MAP_TSE_VOLS_OFFSET = 8220;
    protected byte[] tseVolsBitMap;
    
    /**
     * Package-private all-fields constructor used by extractDetailedInfo; it stores the bitmap
     * array references as passed.
     */
    NIMcQuery53ResponseDetailedInfoVer1(boolean infoIsValid,
            int poolID,
            boolean repCapIsNotAvailable,
            boolean repIsAtWarningPercentage,
            boolean noAvailableRepCap,
            long sizeOfExtentPool,
            long spaceAllocatedInExtentPool,
            long sizeOfRepository,
            long spaceAllocatedInRepository,
            long guaranteedSpaceInRepository,
            long allocatedGuaranteedCap,
            byte[] stdVolsBitMap,
            byte[] eseVolsBitMap,
            byte[] tseVolsBitMap) {
        super();
        
        this.infoIsValid = infoIsValid;
        this.poolID = poolID;
        this.repCapIsNotAvailable = repCapIsNotAvailable;
        this.repIsAtWarningPercentage = repIsAtWarningPercentage;
        this.noAvailableRepCap = noAvailableRepCap;
        this.sizeOfExtentPool = sizeOfExtentPool;
        this.spaceAllocatedInExtentPool = spaceAllocatedInExtentPool;
        this.sizeOfRepository = sizeOfRepository;
        this.spaceAllocatedInRepository = spaceAllocatedInRepository;
        this.guaranteedSpaceInRepository = guaranteedSpaceInRepository;
        this.allocatedGuaranteedCap = allocatedGuaranteedCap;
        this.stdVolsBitMap = stdVolsBitMap;
        this.eseVolsBitMap = eseVolsBitMap;
        this.tseVolsBitMap = tseVolsBitMap;
    }

    /**
     * Builds the placeholder returned when the entry does not fit: -1 marks every numeric field as
     * unknown and the bitmaps stay null, so callers must check IsInfoValid before trusting the
     * getters.
     */
    public NIMcQuery53ResponseDetailedInfoVer1() {
        super();
        
        this.infoIsValid = false;
        this.poolID = -1;
        this.repCapIsNotAvailable = false;
        this.repIsAtWarningPercentage = false;
        this.noAvailableRepCap = false;
        this.sizeOfExtentPool = -1;
        this.spaceAllocatedInExtentPool = -1;
        this.sizeOfRepository = -1;
        this.spaceAllocatedInRepository = -1;
        this.guaranteedSpaceInRepository = -1;
        this.allocatedGuaranteedCap = -1;
        this.stdVolsBitMap = null;
        this.eseVolsBitMap = null;
        this.tseVolsBitMap = null;
    }
    
    /**
     * Placeholder for a known pool: only the ID is set and infoIsValid stays false from this(), so
     * toString still reports the info as not valid.
     */
    public NIMcQuery53ResponseDetailedInfoVer1(int poolID) {
        this();
        
        this.poolID = poolID;
    }
    
    /**
     * Reads a single detailed entry placed right after the header's pool list; validity comes
     * solely from whether the whole entry fits within the length the header reports.
     */
    public static NIMcQuery53ResponseDetailedInfo extractDetailedInfo(NIResponseData responseData) {
        int indexToOutputData = responseData.getIndexToOutputData();
        NIMcQuery53ResponseHeader header = NIMcQuery53ResponseHeader.extractHeader(responseData);
        
        // header followed by 8 bytes per pool entry
        int siezOfHeader = 32 + 8 * header.getCountOfPools();
        // Worked example: output data at index 100 with 3 pools gives a header of 32 + 24 = 56
        // bytes, so the entry starts at 156 and would end at 156 + 12316 = 12472.
        int indexToDetailedInfo = indexToOutputData + siezOfHeader;
        int maxIndexToDetailedInfo = indexToDetailedInfo + ENTRY_SIZE;
        // The entry is read only if it ends at or before indexToOutputData + lengthOfData; in the
        // example that needs a length of at least 12372, so the header's length is measured from
        // the start of the output data, header and pool list included.
        if (maxIndexToDetailedInfo <= (indexToOutputData + header.getLengthOfData())) {
            boolean infoIsValid = true;
            
            int poolID = responseData.getIntValueFromByteArray(indexToDetailedInfo + EXTENT_POOL_ID_OFFSET, 2);
            // Example: a flag byte of 0xA0 sets repCapIsNotAvailable and noAvailableRepCap and
            // leaves repIsAtWarningPercentage false.
            int poolFlags = responseData.getIntValueFromByteArray(indexToDetailedInfo + POOL_FLAGS_OFFSET, 1);
            boolean repCapIsNotAvailable = (poolFlags & POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE) == POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE;
            boolean repIsAtWarningPercentage = (poolFlags & POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE) == POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE;
            boolean noAvailableRepCap = (poolFlags & POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP) == POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP;
            
            // Each 4-byte value comes back as an int and is widened to long on assignment.
            long sizeOfExtentPool = responseData.getIntValueFromByteArray(indexToDetailedInfo + EXTENT_POOL_SIZE_OFFSET, 4);
            long spaceAllocatedInExtentPool = responseData.getIntValueFromByteArray(indexToDetailedInfo + SPACE_ALLOCATED_IN_EXTENT_POOL_OFFSET, 4);
            long sizeOfRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + REPOSITORY_SIZE_OFFSET, 4);
            long spaceAllocatedInRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + SPACE_ALLOCATED_IN_REPOSITORY_OFFSET, 4);
            long guaranteedSpaceInRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + GUARANTEED_SPACE_IN_REPOSITORY_OFFSET, 4);
            long allocatedGuaranteedCap = responseData.getIntValueFromByteArray(indexToDetailedInfo + RESERVED_FOR_ALLOC_GUARENTEED_CAPACITY_OFFSET, 4);
            
            // All three bitmaps are 4096 bytes long, taken at the offsets the constants define.
            byte[] stdVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_STD_VOLS_OFFSET, 4096);
            byte[] eseVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_ESE_VOLS_OFFSET, 4096);
            byte[] tseVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_TSE_VOLS_OFFSET, 4096);
            
            NIMcQuery53ResponseDetailedInfoVer1 resultDetailedInfo = new NIMcQuery53ResponseDetailedInfoVer1(
                    infoIsValid,
                    poolID,
                    repCapIsNotAvailable,
                    repIsAtWarningPercentage,
                    noAvailableRepCap,
                    sizeOfExtentPool,
                    spaceAllocatedInExtentPool,
                    sizeOfRepository,
                    spaceAllocatedInRepository,
                    guaranteedSpaceInRepository,
                    allocatedGuaranteedCap,
                    stdVolsBitMap,
                    eseVolsBitMap,
                    tseVolsBitMap
            );
            return resultDetailedInfo;
        } 

        // Build default empty detailed info
        NIMcQuery53ResponseDetailedInfoVer1 emptyDetailedInfo = new NIMcQuery53ResponseDetailedInfoVer1();
        // Reached when the entry would run past the reported data; no byte of the entry is read on
        // this path.
        return emptyDetailedInfo;
    }

    public boolean IsInfoValid() {
        return infoIsValid;
    }

    public int getExtentPoolID() {
        return poolID;
    }

    public boolean IsRepCapNotAvailable() {
        return repCapIsNotAvailable;
    }

    public boolean IsRepAtWarningPercentage() {
        return repIsAtWarningPercentage;
    }

    public boolean noAvailableRepCap() {
        return noAvailableRepCap;
    }

    public long getSizeOfExtentPool() {
        return sizeOfExtentPool;
    }

    public long getSpaceAllocatedInExtentPool() {
        return spaceAllocatedInExtentPool;
    }

    public long getSizeOfRepository() {
        return sizeOfRepository;
    }

    public long getSpaceAllocatedInRepository() {
        return spaceAllocatedInRepository;
    }

    public long getGuaranteedSpaceInRepository() {
        return guaranteedSpaceInRepository;
    }

    public long getAllocatedGuaranteedCap() {
        return allocatedGuaranteedCap;
    }

    /**
     * Returns the stored array reference, null on a placeholder; changes a caller makes to the
     * array show up in this object.
     */
    public byte[] getStdVolsBitMap() {
        return stdVolsBitMap;
    }

    public byte[] getEseVolsBitMap() {
        return eseVolsBitMap;
    }

    public byte[] getTseVolsBitMap() {
        return tseVolsBitMap;
    }

    /**
     * Prints the flag and numeric fields but not the bitmaps; an invalid object prints only the
     * marker text.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("");
        str.append("DetailV1: [");
        
        if (infoIsValid) {
            str.append(" poolID: ").append(poolID).append(", ");
            str.append(" repCapIsNotAvailable: ").append(repCapIsNotAvailable).append(", ");
            str.append(" repIsAtWarningPercentage: ").append(repIsAtWarningPercentage).append(", ");
            str.append(" noAvailableRepCap: ").append(noAvailableRepCap).append(", ");
            str.append(" sizeOfExtentPool: ").append(sizeOfExtentPool).append(", ");
            str.append(" spaceAllocatedInExtentPool: ").append(spaceAllocatedInExtentPool).append(", ");
            str.append(" sizeOfRepository: ").append(sizeOfRepository).append(", ");
            str.append(" spaceAllocatedInRepository: ").append(spaceAllocatedInRepository).append(", ");
            str.append(" guaranteedSpaceInRepository: ").append(guaranteedSpaceInRepository).append(", ");
            str.append(" allocatedGuaranteedCap: ").append(allocatedGuaranteedCap);
        } else {
            str.append("Info is not vaild!");
        }
        
        str.append(" ].");
        
        return str.toString();
    }

    /**
     * Same fields in the same order as toString but without labels, with the pool ID prefixed by
     * P, as in "P5, false, ...".
     */
    public String toSimpleString() {
        StringBuffer str = new StringBuffer("");
        str.append("DetailV1: [ ");
        
        if (infoIsValid) {
            str.append("P").append(poolID).append(", ");
            str.append(repCapIsNotAvailable).append(", ");
            str.append(repIsAtWarningPercentage).append(", ");
            str.append(noAvailableRepCap).append(", ");
            str.append(sizeOfExtentPool).append(", ");
            str.append(spaceAllocatedInExtentPool).append(", ");
            str.append(sizeOfRepository).append(", ");
            str.append(spaceAllocatedInRepository).append(", ");
            str.append(guaranteedSpaceInRepository).append(", ");
            str.append(allocatedGuaranteedCap);
        } else {
            str.append("Info is not vaild!");
        }
        
        str.append(" ].");
        
        return str.toString();
    }
    
}

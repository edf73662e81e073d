/*
 * Extends the version-1 entry with ten more 4-byte capacity values at offsets 28 to 64, and moves
 * the three 4096-byte bitmaps to start at offset 128. Its own static extractDetailedInfo follows
 * the version-1 steps: find where the entry starts after the header and pool list, check that
 * ENTRY_SIZE bytes fit in the reported length, then decode every field or return a placeholder.
 * Static methods are hidden rather than overridden, so the caller picks the layout by the class it
 * names. Inherited fields and infoIsValid are set through the superclass constructors. The string
 * methods append a second bracketed block to the version-1 text.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

public class NIMcQuery53ResponseDetailedInfoVer2 extends NIMcQuery53ResponseDetailedInfoVer1 {
    /**
     * The bitmaps end at 8320 + 4096 = 12416 bytes, so the length check covers every byte read.
     */
    private static final int ENTRY_SIZE = 12416;
    
    /**
     * The superclass offsets are private, so this class keeps its own copies; the first seven
     * fields keep their version-1 positions, and this class's static method reads these values,
     * not the superclass ones.
     */
    private static final int EXTENT_POOL_ID_OFFSET = 0;
    private static final int POOL_FLAGS_OFFSET = 2;
    private static final int POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE = 0x80;
    private static final int POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE = 0x40;
    private static final int POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP = 0x20;
    private static final int EXTENT_POOL_SIZE_OFFSET = 4;
    private static final int SPACE_ALLOCATED_IN_EXTENT_POOL_OFFSET = 8;
    private static final int REPOSITORY_SIZE_OFFSET = 12;
    private static final int SPACE_ALLOCATED_IN_REPOSITORY_OFFSET = 16;
    private static final int GUARANTEED_SPACE_IN_REPOSITORY_OFFSET = 20;
    private static final int RESERVED_FOR_ALLOC_GUARENTEED_CAPACITY_OFFSET = 24;

    /**
     * Ten 4-byte values follow from 28 through 64, each 4 bytes after the previous one; the last
     * ends at 68, and bytes 68 to 127 are not read.
     */
    private static final int ESE_VOLS_VIRTUAL_CAPACITY_CONFIGURED_OFFSET = 28;
    protected long eseVolsVirCapConfigured;
    private static final int TSE_VOL_VIRTUAL_CAPACITY_CONFIGURED_OFFSET = 32;
    protected long tseVolsVirCapConfigured;
    private static final int STD_VOL_CAPACITY_CONFIGURED_OFFSET = 36;
    protected long stdVolsCapConfigured;
    private static final int REAL_CAPACITY_CONSUMED_FOR_VR_OFFSET = 40;
    protected long realCapConsumedForVR;
    private static final int ESE_VOLS_CAPACITY_CONSUMED_OFFSET = 44;
    protected long realCapConsumedForESE;
    private static final int SIZE_OF_VIRTUAL_CAPACITY_OFFSET = 48;
    protected long sizeOfVirCap;
    
    private static final int LOST_SE_REPOSITORY_FREE_SPACE_OFFSET = 52;
    protected long lostRepFreeSpace;
    
    private static final int VIRTUAL_CAPACITY_IN_PREPARATION_PHASE_OFFSET = 56;
    protected long virCapInPreparationPhase;
    
    private static final int REAL_CAPACITY_IN_PREPARATION_PHASE_OFFSET = 60;
    protected long realCapInPreparationPhase;
    
    private static final int CAPACITY_PERFORMING_INITIALIZATION_OFFSET = 64;
    protected long realCapPerformingInitialization;

    /**
     * The bitmaps start 100 bytes later than in version 1: 128, then 128 + 4096 = 4224, then 4224
     * + 4096 = 8320.
     */
    private static final int BIT_MAP_STD_VOLS_OFFSET = 128;
    private static final int BIT_MAP_ESE_VOLS_OFFSET = 4224;
    private static final int BIT_MAP_TSE_VOLS_OFFSET = 8320;
    
    /**
     * The first eleven and last three arguments go to the version-1 constructor, which stores
     * them; only the ten added values are assigned here.
     */
    public NIMcQuery53ResponseDetailedInfoVer2(boolean infoIsValid,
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
            long eseVolsVirCapConfigured,
            long tseVolsVirCapConfigured,
            long stdVolsCapConfigured,
            long realCapConsumedForVR,
            long realCapConsumedForESE,
            long sizeOfVirCap,
            long lostRepFreeSpace,
            long virCapInPreparationPhase,
            long realCapInPreparationPhase,
            long realCapPerformingInitialization,
            byte[] stdVolsBitMap,
            byte[] eseVolsBitMap,
            byte[] tseVolsBitMap) {

        super(infoIsValid, poolID,
                repCapIsNotAvailable, repIsAtWarningPercentage, noAvailableRepCap,
                sizeOfExtentPool, spaceAllocatedInExtentPool,
                sizeOfRepository, spaceAllocatedInRepository,
                guaranteedSpaceInRepository, allocatedGuaranteedCap,
                stdVolsBitMap, eseVolsBitMap, tseVolsBitMap);
        
        this.eseVolsVirCapConfigured = eseVolsVirCapConfigured;
        this.tseVolsVirCapConfigured = tseVolsVirCapConfigured;
        this.stdVolsCapConfigured = stdVolsCapConfigured;
        this.realCapConsumedForVR = realCapConsumedForVR;
        this.realCapConsumedForESE = realCapConsumedForESE;
        this.sizeOfVirCap = sizeOfVirCap;
        this.lostRepFreeSpace = lostRepFreeSpace;
        this.virCapInPreparationPhase = virCapInPreparationPhase;
        this.realCapInPreparationPhase = realCapInPreparationPhase;
        this.realCapPerformingInitialization = realCapPerformingInitialization;
    }

    /**
     * The superclass no-arg constructor leaves infoIsValid false, the shared numbers at -1 and the
     * bitmaps null; this adds -1 for the ten added values, so a placeholder shows no real
     * capacities.
     */
    public NIMcQuery53ResponseDetailedInfoVer2() {
        super();
        
        this.eseVolsVirCapConfigured = -1;
        this.tseVolsVirCapConfigured = -1;
        this.stdVolsCapConfigured = -1;
        this.realCapConsumedForVR = -1;
        this.realCapConsumedForESE = -1;
        this.sizeOfVirCap = -1;
        this.lostRepFreeSpace = -1;
        this.virCapInPreparationPhase = -1;
        this.realCapInPreparationPhase = -1;
        this.realCapPerformingInitialization = -1;
    }

    /**
     * poolID is protected in the superclass, so it can be set here after this() fills in the
     * defaults; infoIsValid stays false.
     */
    public NIMcQuery53ResponseDetailedInfoVer2(int poolID) {
        this();
        
        this.poolID = poolID;
    }

    /**
     * Hides the version-1 method of the same name; calling it through
     * NIMcQuery53ResponseDetailedInfoVer1 decodes the version-1 layout instead.
     */
    public static NIMcQuery53ResponseDetailedInfo extractDetailedInfo(NIResponseData responseData) {
        int indexToOutputData = responseData.getIndexToOutputData();
        NIMcQuery53ResponseHeader header = NIMcQuery53ResponseHeader.extractHeader(responseData);
        
        // header followed by 8 bytes per pool entry
        int siezOfHeader = 32 + 8 * header.getCountOfPools();
        // Example: output data at index 0 with 2 pools gives a header of 32 + 16 = 48 bytes, so
        // the entry starts at 48 and must end by 48 + 12416 = 12464.
        int indexToDetailedInfo = indexToOutputData + siezOfHeader;
        int maxIndexToDetailedInfo = indexToDetailedInfo + ENTRY_SIZE;
        // With this class's ENTRY_SIZE, the example passes only if lengthOfData is at least 12464;
        // a length that just fits a version-1 entry falls 100 bytes short and yields the
        // placeholder.
        if (maxIndexToDetailedInfo <= (indexToOutputData + header.getLengthOfData())) {
            boolean infoIsValid = true;
            
            int poolID = responseData.getIntValueFromByteArray(indexToDetailedInfo + EXTENT_POOL_ID_OFFSET, 2);
            // Flag decoding matches version 1: for example, a flag byte of 0x40 alone sets only
            // repIsAtWarningPercentage.
            int poolFlags = responseData.getIntValueFromByteArray(indexToDetailedInfo + POOL_FLAGS_OFFSET, 1);
            boolean repCapIsNotAvailable = (poolFlags & POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE) == POOL_FLAG_REPOSITORY_CAP_NOT_AVAILIBLE;
            boolean repIsAtWarningPercentage = (poolFlags & POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE) == POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE;
            boolean noAvailableRepCap = (poolFlags & POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP) == POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP;
            
            long sizeOfExtentPool = responseData.getIntValueFromByteArray(indexToDetailedInfo + EXTENT_POOL_SIZE_OFFSET, 4);
            long spaceAllocatedInExtentPool = responseData.getIntValueFromByteArray(indexToDetailedInfo + SPACE_ALLOCATED_IN_EXTENT_POOL_OFFSET, 4);
            long sizeOfRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + REPOSITORY_SIZE_OFFSET, 4);
            long spaceAllocatedInRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + SPACE_ALLOCATED_IN_REPOSITORY_OFFSET, 4);
            long guaranteedSpaceInRepository = responseData.getIntValueFromByteArray(indexToDetailedInfo + GUARANTEED_SPACE_IN_REPOSITORY_OFFSET, 4);
            long allocatedGuaranteedCap = responseData.getIntValueFromByteArray(indexToDetailedInfo + RESERVED_FOR_ALLOC_GUARENTEED_CAPACITY_OFFSET, 4);

            // The added values are read the same way as the shared ones, as a 4-byte int widened
            // to long.
            long eseVolsVirCapConfigured = responseData.getIntValueFromByteArray(indexToDetailedInfo + ESE_VOLS_VIRTUAL_CAPACITY_CONFIGURED_OFFSET, 4);
            long tseVolsVirCapConfigured = responseData.getIntValueFromByteArray(indexToDetailedInfo + TSE_VOL_VIRTUAL_CAPACITY_CONFIGURED_OFFSET, 4);
            long stdVolsCapConfigured = responseData.getIntValueFromByteArray(indexToDetailedInfo + STD_VOL_CAPACITY_CONFIGURED_OFFSET, 4);
            long realCapConsumedForVR = responseData.getIntValueFromByteArray(indexToDetailedInfo + REAL_CAPACITY_CONSUMED_FOR_VR_OFFSET, 4);
            long realCapConsumedForESE = responseData.getIntValueFromByteArray(indexToDetailedInfo + ESE_VOLS_CAPACITY_CONSUMED_OFFSET, 4);
            long sizeOfVirCap = responseData.getIntValueFromByteArray(indexToDetailedInfo + SIZE_OF_VIRTUAL_CAPACITY_OFFSET, 4);
            
            long lostRepFreeSpace = responseData.getIntValueFromByteArray(indexToDetailedInfo + LOST_SE_REPOSITORY_FREE_SPACE_OFFSET, 4);
            
            long virCapInPreparationPhase = responseData.getIntValueFromByteArray(indexToDetailedInfo + VIRTUAL_CAPACITY_IN_PREPARATION_PHASE_OFFSET, 4);
            
            long realCapInPreparationPhase = responseData.getIntValueFromByteArray(indexToDetailedInfo + REAL_CAPACITY_IN_PREPARATION_PHASE_OFFSET, 4);
            
            long realCapPerformingInitialization = responseData.getIntValueFromByteArray(indexToDetailedInfo + CAPACITY_PERFORMING_INITIALIZATION_OFFSET, 4);
            
            // Same 4096-byte length as version 1, but read from offset 128 onward rather than 28.
            byte[] stdVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_STD_VOLS_OFFSET, 4096);
            byte[] eseVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_ESE_VOLS_OFFSET, 4096);
            byte[] tseVolsBitMap = responseData.getByteArrayFromRawData(indexToDetailedInfo + BIT_MAP_TSE_VOLS_OFFSET, 4096);
            
            NIMcQuery53ResponseDetailedInfoVer2 resultDetailedInfo = new NIMcQuery53ResponseDetailedInfoVer2(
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
                    eseVolsVirCapConfigured,
                    tseVolsVirCapConfigured,
                    stdVolsCapConfigured,
                    realCapConsumedForVR,
                    realCapConsumedForESE,
                    sizeOfVirCap,
                    lostRepFreeSpace,
                    virCapInPreparationPhase,
                    realCapInPreparationPhase,
                    realCapPerformingInitialization,
                    stdVolsBitMap,
                    eseVolsBitMap,
                    tseVolsBitMap
            );
            return resultDetailedInfo;
        } 

        // Build default empty detailed info
        NIMcQuery53ResponseDetailedInfoVer2 emptyDetailedInfo = new NIMcQuery53ResponseDetailedInfoVer2();
        // Placeholder path: nothing from the entry is read, and every field, the ten added values
        // included, holds its default.
        return emptyDetailedInfo;
    }

    /**
     * Like the inherited numeric getters, these return -1 on a placeholder object.
     */
    public long getEseVolsVirCapConfigured() {
        return eseVolsVirCapConfigured;
    }

    public long getTseVolsVirCapConfigured() {
        return tseVolsVirCapConfigured;
    }

    public long getStdVolsCapConfigured() {
        return stdVolsCapConfigured;
    }

    public long getRealCapConsumedForVR() {
        return realCapConsumedForVR;
    }

    public long getRealCapConsumedForESE() {
        return realCapConsumedForESE;
    }

    public long getSizeOfVirCap() {
        return sizeOfVirCap;
    }

    public long getLostRepositoryFreeSpace() {
        return lostRepFreeSpace;
    }
    
    public long getVirCapInPreparationPhase() {
        return virCapInPreparationPhase;
    }
    
    public long getRealCapInPreparationPhase() {
        return realCapInPreparationPhase;
    }
    
    public long getRealCapPerformingInitialization() {
        return realCapPerformingInitialization;
    }

    /**
     * Builds on the version-1 text, so the output spans two lines, the DetailV1 block and then the
     * DetailV2 block; an invalid object prints the invalid marker in both blocks.
     */
    public String toString() {
        StringBuffer str = new StringBuffer(super.toString());
        str.append("\nDetailV2: [");
        
        if (infoIsValid) {
            str.append(" eseVolsVirCapConfigured: ").append(eseVolsVirCapConfigured).append(", ");
            str.append(" tseVolsVirCapConfigured: ").append(tseVolsVirCapConfigured).append(", ");
            str.append(" stdVolsCapConfigured: ").append(stdVolsCapConfigured).append(", ");
            str.append(" realCapConsumedForVR: ").append(realCapConsumedForVR).append(", ");
            str.append(" realCapConsumedForESE: ").append(realCapConsumedForESE).append(", ");
            str.append(" sizeOfVirCap: ").append(sizeOfVirCap).append(", ");
            str.append(" lostRepFreeSpace: ").append(lostRepFreeSpace).append(", ");
            str.append(" virCapInPreparationPhase: ").append(virCapInPreparationPhase).append(", ");
            str.append(" realCapInPreparationPhase: ").append(realCapInPreparationPhase).append(", ");
            str.append(" realCapPerformingInitialization: ").append(realCapPerformingInitialization);
        } else {
            str.append("Info is not vaild");
        }
        
        str.append(" ].");
        
        return str.toString();
    }

    /**
     * Unlabelled form of toString: the version-1 simple block, a newline, then the ten added
     * values in the order they are declared.
     */
    public String toSimpleString() {
        StringBuffer str = new StringBuffer(super.toSimpleString());
        str.append("\nDetailV2: [ ");
        
        if (infoIsValid) {
            str.append(eseVolsVirCapConfigured).append(", ");
            str.append(tseVolsVirCapConfigured).append(", ");
            str.append(stdVolsCapConfigured).append(", ");
            str.append(realCapConsumedForVR).append(", ");
            str.append(realCapConsumedForESE).append(", ");
            str.append(sizeOfVirCap).append(", ");
            str.append(lostRepFreeSpace).append(", ");
            str.append(virCapInPreparationPhase).append(", ");
            str.append(realCapInPreparationPhase).append(", ");
            str.append(realCapPerformingInitialization);
        } else {
            str.append("Info is not vaild");
        }
        
        str.append(" ].");
        
        return str.toString();
    }
    
}

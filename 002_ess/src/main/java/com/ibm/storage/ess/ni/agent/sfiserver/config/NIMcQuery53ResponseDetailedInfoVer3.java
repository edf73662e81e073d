/*
 * Turns one detailed pool entry from a storage query response into an object, extending the Ver2
 * detail class with pool flags, one-byte percentages, eight-byte capacity counters and three
 * volume bitmaps. The static extractDetailedInfo method finds the entry behind the response header
 * and per-pool slots, checks that the whole fixed-size entry fits in the reported data length, and
 * then reads every field at a fixed offset. Values this class keeps go into its own fields, and
 * the rest go to the parent constructor. If the data is too short, an instance whose fields all
 * hold -1 or false is returned instead. toString and toSimpleString add this class's values after
 * the parent's text, but only when the info is marked valid.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

/**
 * Adds the Ver3 layout on top of Ver2: the offset constants describe where each value sits inside
 * one entry, and the protected fields hold the decoded values, or -1 or false when nothing was
 * read.
 */
public class NIMcQuery53ResponseDetailedInfoVer3 extends NIMcQuery53ResponseDetailedInfoVer2 {

	/**
	 * Total length in bytes of one Ver3 detail entry; extractDetailedInfo reads nothing unless
	 * this many bytes are present from the entry start, which covers the last bitmap ending at
	 * 0x2200 + 0x1000 = 0x3200.
	 */
	private static final int ENTRY_SIZE = 0x4200; // = 16896

	/**
	 * All offsets below are relative to the entry start that extractDetailedInfo computes, not to
	 * the start of the response; the pool ID is read as a two-byte value.
	 */
	private static final int EXTENT_POOL_ID_OFFSET = 0x00;
	/**
	 * The flags word is two bytes wide, and each POOL_FLAG mask below tests one bit of it.
	 */
	private static final int POOL_FLAGS_OFFSET = 0x02;

	/**
	 * When this bit is set, extPoolType becomes true, which toString and toSimpleString show as
	 * "FB"; when it is clear they show "CKD".
	 */
	private static final int POOL_FLAG_EXTENT_POOL_TYPE = 0x8000;
	protected boolean extPoolType;

	/**
	 * Bit 0x4000 of the flags word is decoded into repIsConfigured.
	 */
	private static final int POOL_FLAG_REPOSITORY_CONFIGURED = 0x4000;
	protected boolean repIsConfigured;

	private static final int POOL_FLAG_ESE_VOLS_CONFIGURED = 0x2000;
	protected boolean eseVolsConfigured;

	private static final int POOL_FLAG_STD_VOLS_CONFIGURED = 0x1000;
	protected boolean stdVolsConfigured;

	/**
	 * This flag has no field in this class; its decoded value is passed on to the parent
	 * constructor.
	 */
	private static final int POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE = 0x0400;

	/**
	 * This flag is also passed on to the parent constructor rather than stored here.
	 */
	private static final int POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP = 0x0200;

	/**
	 * Bit 0x0100 is decoded into realCapAtWarningPercentage; with flags 0x0180, both this field
	 * and noAvailableRealCap become true.
	 */
	private static final int POOL_FLAG_REAL_CAP_AT_WARNING_PERCENTAGE = 0x0100;
	protected boolean realCapAtWarningPercentage;

	private static final int POOL_FLAG_NO_AVAILABLE_REAL_CAP = 0x0080;
	protected boolean noAvailableRealCap;

	/**
	 * This flag goes only to the parent constructor, where it is the third argument of the super
	 * call.
	 */
	private static final int POOL_FLAG_REPOSITORY_CAP_NOT_AVAILABLE = 0x0002;

	/**
	 * The lowest flag bit: with flags 0x0001, only repContainsInaccessibleSpace comes out true.
	 */
	private static final int POOL_FLAG_REPOSITORY_CONTAINS_INACCESSIBLE_SPACE = 0x0001;
	protected boolean repContainsInaccessibleSpace;

	/**
	 * Extent type is read as a single byte.
	 */
	private static final int EXTENT_TYPE_OFFSET = 0x04;
	protected int extentType;

	/**
	 * Read as a four-byte value and kept as an int.
	 */
	private static final int NUM_OF_CYLINDERS_OR_MEGABYTES_PER_EXTENT_OFFSET = 0x08;
	protected int numOfCylOrMegabytePerExt;

	/**
	 * The eleven percentage fields from here to 0x1B are read as one byte each, at consecutive
	 * offsets 0x10 through 0x1B.
	 */
	private static final int REAL_EXTENT_LIMIT_PERCENTAGE_OFFSET = 0x10;
	protected int realExtLimitPercentage;

	private static final int REAL_EXTENT_THRESHHOLD_PERCENTAGE_OFFSET = 0x11;
	protected int realExtThresholdPercentage;

	private static final int REAL_EXTENT_STATUS_OFFSET = 0x12;
	protected int realExtStatus;

	private static final int ALLOCATED_REAL_CAP_PERCENTAGE_OFFSET = 0x13;
	protected int allocatedRealCapPercentage;

	private static final int AVAILABLE_REAL_CAP_PERCENTAGE_OFFSET = 0x14;
	protected int availableRealCapPercentage;

	private static final int MIN_EXT_SE_REGION_PERCENTAGE_OFFSET = 0x15;
	protected int minExtSeRegionPercentage;

	private static final int MAX_EXT_SE_REGION_PERCENTAGE_OFFSET = 0x16;
	protected int maxExtSeRegionPercentage;

	private static final int ESE_THRESHOLD_PERCENTAGE_OFFSET = 0x17;
	protected int eseThresholdPercentage;

	private static final int ESE_STATUS_PERCENTAGE_OFFSET = 0x18;
	protected int eseStatusPercentage;

	private static final int ALLOCATED_ESE_REAL_CAP_PERCENTAGE_OFFSET = 0x19;
	protected int allocatedEseRealCapPercentage;

	private static final int AVAILABLE_ESE_REAL_CAP_PERCENTAGE_OFFSET = 0x1A;
	protected int availableEseRealCapPercentage;

	private static final int INACCESSIBLE_REPOSITORY_CAP_PERCENTAGE_OFFSET = 0x1B;
	protected int inaccessibleRepCapPercentage;

	/**
	 * From here on each capacity is read as an eight-byte long; this pool capacity has no field
	 * here and goes to the parent constructor.
	 */
	private static final int REAL_EXTENTPOOL_CAP_OFFSET = 0x40;

	private static final int PRESERVED_REAL_CAP_OFFSET = 0x48;
	protected long preservedRealCap;

	private static final int RESTRICTED_REAL_CAP_OFFSET = 0x50;
	protected long restrictedRealCap;

	private static final int RESERVED_REAL_CAP_OFFSET = 0x58;
	protected long reservedRealCap;

	private static final int ALLOCATABLE_REAL_CAP_OFFSET = 0x60;
	protected long allocatableRealCap;

	/**
	 * Allocated real capacity is both given to the parent constructor and stored in this class's
	 * own field.
	 */
	private static final int ALLOCATED_REAL_CAP_OFFSET = 0x68;
	protected long allocatedRealCap;

	/**
	 * The next three capacities are passed to the parent constructor only.
	 */
	private static final int STD_VOLS_ALLOCATED_REAL_CAP_OFFSET = 0x70;

	private static final int ESE_VOLS_ALLOCATED_REAL_CAP_OFFSET = 0x78;

	private static final int ALLOCATED_REAL_CAP_FOR_VIR_CAP_OFFSET = 0x80;

	private static final int ALLOCATED_REAL_CAP_FOR_REP_OFFSET = 0x88;
	protected long allocatedRealCapForRep;

	private static final int ALLOCATED_REAL_CAP_FOR_SRC_DER_OFFSET = 0x90;
	protected long allocatedRealCapForSrcDer;

	private static final int ALLOCATED_REAL_CAP_FOR_TGT_DER_OFFSET = 0x98;
	protected long allocatedRealCapForTgtDer;

	/**
	 * The in-preparation, initialization and configured virtual capacity values below are passed
	 * to the parent constructor only.
	 */
	private static final int REAL_CAP_IN_PREPARATION_PHASE_OFFSET = 0xa8;

	private static final int AVAILABLE_REAL_CAP_OFFSET = 0xb0;
	protected long availableRealCap;

	private static final int REAL_CAP_PERFORMING_INITIALIZATION_OFFSET = 0xb8;

	private static final int VIR_CAP_CONFIGURED_OFFSET = 0xc0;

	private static final int PRESERVED_VIR_CAP_OFFSET = 0xc8;
	protected long preservedVirCap;

	private static final int RESTRICTED_VIR_CAP_OFFSET = 0xd0;
	protected long restrictedVirCap;

	private static final int RESERVED_VIR_CAP_OFFSET = 0xd8;
	protected long reservedVirCap;

	private static final int ALLOCATABLE_VIR_CAP_OFFSET = 0xe0;
	protected long allocatableVirCap;

	private static final int ALLOCATED_VIR_CAP_OFFSET = 0xe8;
	protected long allocatedVirCap;

	/**
	 * The ESE and TSE allocated virtual capacities go to the parent constructor only.
	 */
	private static final int ESE_ALLOCATED_VIR_CAP_OFFSET = 0xf0;

	private static final int TSE_ALLOCATED_VIR_CAP_OFFSET = 0xf8;

	private static final int SRC_DER_ALLOCATED_VIR_CAP_OFFSET = 0x100;
	protected long srcDerAllocatedVirCap;

	private static final int TGT_DER_ALLOCATED_VIR_CAP_OFFSET = 0x108;
	protected long tgtDerAllocatedVirCap;

	private static final int VIR_CAP_IN_PREPARATION_PHASE_OFFSET = 0x118;

	private static final int AVAILABLE_VIR_CAP_OFFSET = 0x120;
	protected long availableVirCap;

	/**
	 * Repository size, allocated, inaccessible and guaranteed capacities go to the parent; only
	 * available and preserved repository capacity are stored here.
	 */
	private static final int REP_CAP_SIZE_OFFSET = 0x148;

	private static final int ALLOCATED_REP_CAP_OFFSET = 0x150;

	private static final int AVAILABLE_REP_CAP_OFFSET = 0x158;
	protected long availableRepCap;

	private static final int INACCESSIBLE_REP_CAP_OFFSET = 0x160;

	private static final int GUARANTEED_REP_CAP_OFFSET = 0x168;

	private static final int PRESERVED_REP_CAP_OFFSET = 0x170;
	protected long preservedRepCap;

	private static final int MIN_ESE_REGION_REAL_CAP_OFFSET = 0x198;
	protected long minEseRegionRealCap;

	private static final int MAX_ESE_REGION_REAL_CAP_OFFSET = 0x1a0;
	protected long maxEseRegionRealCap;

	private static final int ALLOCATABLE_ESE_REGION_REAL_CAP_OFFSET = 0x1a8;
	protected long allocatableEseRegionRealCap;

	private static final int AVAILABLE_ESE_REGION_REAL_CAP_OFFSET = 0x1b0;
	protected long availableEseRegionRealCap;

	/**
	 * The three volume bitmaps are each copied as 0x1000 (4096) raw bytes and lie back to back at
	 * 0x200, 0x1200 and 0x2200; all three go to the parent constructor.
	 */
	private static final int BIT_MAP_STD_VOLS_OFFSET = 0x200;

	private static final int BIT_MAP_ESE_VOLS_OFFSET = 0x1200;

	private static final int BIT_MAP_TSE_VOLS_OFFSET = 0x2200;

	/**
	 * Default constructor.
	 */
	public NIMcQuery53ResponseDetailedInfoVer3() {
		// The default constructor marks every field added here as not read: flags become false,
		// and all numeric values become -1 so a caller can tell "no data" apart from a real zero.
		extPoolType = false;
		repIsConfigured = false;
		eseVolsConfigured = false;
		stdVolsConfigured = false;
		realCapAtWarningPercentage = false;
		noAvailableRealCap = false;
		repContainsInaccessibleSpace = false;
		extentType = -1;
		numOfCylOrMegabytePerExt = -1;
		realExtLimitPercentage = -1;
		realExtThresholdPercentage = -1;
		realExtStatus = -1;
		allocatedRealCapPercentage = -1;
		availableRealCapPercentage = -1;
		minExtSeRegionPercentage = -1;
		maxExtSeRegionPercentage = -1;
		eseThresholdPercentage = -1;
		eseStatusPercentage = -1;
		allocatedEseRealCapPercentage = -1;
		availableEseRealCapPercentage = -1;
		inaccessibleRepCapPercentage = -1;
		preservedRealCap = -1;
		restrictedRealCap = -1;
		reservedRealCap = -1;
		allocatableRealCap = -1;
		allocatedRealCap = -1;
		allocatedRealCapForRep = -1;
		allocatedRealCapForSrcDer = -1;
		allocatedRealCapForTgtDer = -1;
		availableRealCap = -1;
		preservedVirCap = -1;
		restrictedVirCap = -1;
		reservedVirCap = -1;
		allocatableVirCap = -1;
		allocatedVirCap = -1;
		srcDerAllocatedVirCap = -1;
		tgtDerAllocatedVirCap = -1;
		availableVirCap = -1;
		availableRepCap = -1;
		preservedRepCap = -1;
		minEseRegionRealCap = -1;
		maxEseRegionRealCap = -1;
		allocatableEseRegionRealCap = -1;
		availableEseRegionRealCap = -1;
	}

	/**
	 * Constructor.
	 * 
	 * @param infoIsValid Completeness of this object.
	 * @param poolID Extent pool ID.
	 */
	public NIMcQuery53ResponseDetailedInfoVer3(	boolean infoIsValid, int poolID, boolean extPoolType,
												boolean repIsConfigured, boolean eseVolsConfigured, boolean stdVolsConfigured,
												boolean repositoryAtWarningPercentage, boolean noAvailableRepositoryCap,
												boolean realCapAtWarningPercentage, boolean noAvailableRealCap,
												boolean repositoryCapNotAvailable, boolean repContainsInaccessibleSpace,
												int extentType, int numOfCylOrMegabytePerExt,
												int realExtLimitPercentage, int realExtThresholdPercentage,
												int realExtStatus, int allocatedRealCapPercentage,
												int availableRealCapPercentage, int minExtSeRegionPercentage,
												int maxExtSeRegionPercentage, int eseThresholdPercentage,
												int eseStatusPercentage, int allocatedEseRealCapPercentage,
												int availableEseRealCapPercentage, int inaccessibleRepCapPercentage,
												long realExtentPoolCap, long preservedRealCap, long restrictedRealCap,
												long reservedRealCap, long allocatableRealCap, long allocatedRealCap,
												long stdVolsAllocatedRealCap, long eseVolsAllocatedRealCap,
												long allocatedRealCapForVirCap, long allocatedRealCapForRep,
												long allocatedRealCapForSrcDer, long allocatedRealCapForTgtDer,
												long realCapInPreparationPhase, long availableRealCap,
												long realCapPerformingInitialization, long virCapConfigured,
												long preservedVirCap, long restrictedVirCap, long reservedVirCap,
												long allocatableVirCap, long allocatedVirCap, long eseAllocatedVirCap,
												long tseAllocatedVirCap, long srcDerAllocatedVirCap,
												long tgtDerAllocatedVirCap, long virCapInPreparationPhase,
												long availableVirCap, long repCapSize, long allocatedRepCap,
												long availableRepCap, long inaccessibleRepCap, long guaranteedRepCap,
												long preservedRepCap, long minEseRegionRealCap, long maxEseRegionRealCap,
												long allocatableEseRegionRealCap, long availableEseRegionRealCap,
												byte[] bitMapStdVols, byte[] bitMapEseVols, byte[] bitMapTseVols) {
		// The parent receives the values this class does not store, in the parent's own parameter
		// order, which differs from the order here; for example, repositoryCapNotAvailable is
		// placed before repositoryAtWarningPercentage, so arguments must be matched by position
		// against the parent signature when either side changes.
		super(	infoIsValid, poolID, repositoryCapNotAvailable, repositoryAtWarningPercentage, noAvailableRepositoryCap,
				realExtentPoolCap, allocatedRealCap, repCapSize, allocatedRepCap, guaranteedRepCap, 0L,
				eseAllocatedVirCap, tseAllocatedVirCap, stdVolsAllocatedRealCap, allocatedRealCapForVirCap,
				eseVolsAllocatedRealCap, virCapConfigured, inaccessibleRepCap, virCapInPreparationPhase,
				realCapInPreparationPhase, realCapPerformingInitialization, bitMapStdVols, bitMapEseVols, bitMapTseVols);

		// Only the values this class adds are stored below; the info-valid flag, pool ID, bitmaps
		// and the remaining capacities are left to the parent constructor.
		this.extPoolType = extPoolType;
		this.repIsConfigured = repIsConfigured;
		this.eseVolsConfigured = eseVolsConfigured;
		this.stdVolsConfigured = stdVolsConfigured;
		this.realCapAtWarningPercentage = realCapAtWarningPercentage;
		this.noAvailableRealCap = noAvailableRealCap;
		this.repContainsInaccessibleSpace = repContainsInaccessibleSpace;
		this.extentType = extentType;
		this.numOfCylOrMegabytePerExt = numOfCylOrMegabytePerExt;
		this.realExtLimitPercentage = realExtLimitPercentage;
		this.realExtThresholdPercentage = realExtThresholdPercentage;
		this.realExtStatus = realExtStatus;
		this.allocatedRealCapPercentage = allocatedRealCapPercentage;
		this.availableRealCapPercentage = availableRealCapPercentage;
		this.minExtSeRegionPercentage = minExtSeRegionPercentage;
		this.maxExtSeRegionPercentage = maxExtSeRegionPercentage;
		this.eseThresholdPercentage = eseThresholdPercentage;
		this.eseStatusPercentage = eseStatusPercentage;
		this.allocatedEseRealCapPercentage = allocatedEseRealCapPercentage;
		this.availableEseRealCapPercentage = availableEseRealCapPercentage;
		this.inaccessibleRepCapPercentage = inaccessibleRepCapPercentage;
		this.preservedRealCap = preservedRealCap;
		this.restrictedRealCap = restrictedRealCap;
		this.reservedRealCap = reservedRealCap;
		this.allocatableRealCap = allocatableRealCap;
		this.allocatedRealCap = allocatedRealCap;
		this.allocatedRealCapForRep = allocatedRealCapForRep;
		this.allocatedRealCapForSrcDer = allocatedRealCapForSrcDer;
		this.allocatedRealCapForTgtDer = allocatedRealCapForTgtDer;
		this.availableRealCap = availableRealCap;
		this.preservedVirCap = preservedVirCap;
		this.restrictedVirCap = restrictedVirCap;
		this.reservedVirCap = reservedVirCap;
		this.allocatableVirCap = allocatableVirCap;
		this.allocatedVirCap = allocatedVirCap;
		this.srcDerAllocatedVirCap = srcDerAllocatedVirCap;
		this.tgtDerAllocatedVirCap = tgtDerAllocatedVirCap;
		this.availableVirCap = availableVirCap;
		this.availableRepCap = availableRepCap;
		this.preservedRepCap = preservedRepCap;
		this.minEseRegionRealCap = minEseRegionRealCap;
		this.maxEseRegionRealCap = maxEseRegionRealCap;
		this.allocatableEseRegionRealCap = allocatableEseRegionRealCap;
		this.availableEseRegionRealCap = availableEseRegionRealCap;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param poolID Extent pool ID.
	 */
	public NIMcQuery53ResponseDetailedInfoVer3(int poolID) {
		// this() runs first so that all Ver3 fields start at -1 or false; only the inherited
		// poolID is then set, giving a placeholder that names a pool but carries no data.
		this();
		this.poolID = poolID;
	}

	/**
	 * Extracts the detailed pool info from the response data.
	 * 
	 * @param data Response data.
	 * @return The detailed info, or an empty instance if the data is too short.
	 */
	public static NIMcQuery53ResponseDetailedInfo extractDetailedInfo(NIResponseData data) {
		// Always replaced by one of the two branches below, so the method never returns null.
		NIMcQuery53ResponseDetailedInfo info = null;
		// Offset of the output area inside the response; the header, the per-pool slots and the
		// detail entry are all located relative to it.
		int startIndex = data.getIndexToOutputData();
		// The header supplies the pool count, which decides where the entry starts, and the data
		// length, which decides whether it fits.
		NIMcQuery53ResponseHeader header = NIMcQuery53ResponseHeader.extractHeader(data);
		// detail entry follows the 32-byte header and 8 bytes per pool
		int nextIndex = startIndex + 32 + (header.getCountOfPools() * 8);
		// The whole entry must fit inside the reported data length, or nothing is read. For
		// example, with 3 pools the entry starts at startIndex + 32 + 24 = startIndex + 56, so
		// lengthOfData must be at least 56 + 16896 = 16952; a shorter length takes the else
		// branch.
		if (nextIndex + ENTRY_SIZE <= startIndex + header.getLengthOfData()) {
			// The flags word is read once, and every boolean below is derived from it with a mask
			// test; for example, flags 0x9000 (0x8000 + 0x1000) yields true for extent pool type
			// and standard volumes configured, and false for all the others.
			int flags = data.getIntValueFromByteArray(nextIndex + POOL_FLAGS_OFFSET, 2);
			// Arguments must follow the Ver3 constructor's parameter order exactly: the valid flag
			// and pool ID, then ten flags, fourteen int fields, forty-one capacity longs, and then
			// the three bitmaps. Swapping two neighbours of the same type compiles but silently
			// puts values in the wrong fields.
			info = new NIMcQuery53ResponseDetailedInfoVer3(
					true, data.getIntValueFromByteArray(nextIndex + EXTENT_POOL_ID_OFFSET, 2),
					(flags & POOL_FLAG_EXTENT_POOL_TYPE) == POOL_FLAG_EXTENT_POOL_TYPE,
					(flags & POOL_FLAG_REPOSITORY_CONFIGURED) == POOL_FLAG_REPOSITORY_CONFIGURED,
					(flags & POOL_FLAG_ESE_VOLS_CONFIGURED) == POOL_FLAG_ESE_VOLS_CONFIGURED,
					(flags & POOL_FLAG_STD_VOLS_CONFIGURED) == POOL_FLAG_STD_VOLS_CONFIGURED,
					(flags & POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE) == POOL_FLAG_REPOSITORY_AT_WARNING_PERCENTAGE,
					(flags & POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP) == POOL_FLAG_NO_AVAILABLE_REPOSITORY_CAP,
					(flags & POOL_FLAG_REAL_CAP_AT_WARNING_PERCENTAGE) == POOL_FLAG_REAL_CAP_AT_WARNING_PERCENTAGE,
					(flags & POOL_FLAG_NO_AVAILABLE_REAL_CAP) == POOL_FLAG_NO_AVAILABLE_REAL_CAP,
					(flags & POOL_FLAG_REPOSITORY_CAP_NOT_AVAILABLE) == POOL_FLAG_REPOSITORY_CAP_NOT_AVAILABLE,
					(flags & POOL_FLAG_REPOSITORY_CONTAINS_INACCESSIBLE_SPACE) == POOL_FLAG_REPOSITORY_CONTAINS_INACCESSIBLE_SPACE,
					
					data.getIntValueFromByteArray(nextIndex + EXTENT_TYPE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + NUM_OF_CYLINDERS_OR_MEGABYTES_PER_EXTENT_OFFSET, 4),
					data.getIntValueFromByteArray(nextIndex + REAL_EXTENT_LIMIT_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + REAL_EXTENT_THRESHHOLD_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + REAL_EXTENT_STATUS_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + AVAILABLE_REAL_CAP_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + MIN_EXT_SE_REGION_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + MAX_EXT_SE_REGION_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + ESE_THRESHOLD_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + ESE_STATUS_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + ALLOCATED_ESE_REAL_CAP_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + AVAILABLE_ESE_REAL_CAP_PERCENTAGE_OFFSET, 1),
					data.getIntValueFromByteArray(nextIndex + INACCESSIBLE_REPOSITORY_CAP_PERCENTAGE_OFFSET, 1),
					
					data.getLongValueFromByteArray(nextIndex + REAL_EXTENTPOOL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + PRESERVED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + RESTRICTED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + RESERVED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATABLE_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + STD_VOLS_ALLOCATED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ESE_VOLS_ALLOCATED_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_FOR_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_FOR_REP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_FOR_SRC_DER_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REAL_CAP_FOR_TGT_DER_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + REAL_CAP_IN_PREPARATION_PHASE_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + AVAILABLE_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + REAL_CAP_PERFORMING_INITIALIZATION_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + VIR_CAP_CONFIGURED_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + PRESERVED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + RESTRICTED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + RESERVED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATABLE_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ESE_ALLOCATED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + TSE_ALLOCATED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + SRC_DER_ALLOCATED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + TGT_DER_ALLOCATED_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + VIR_CAP_IN_PREPARATION_PHASE_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + AVAILABLE_VIR_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + REP_CAP_SIZE_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATED_REP_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + AVAILABLE_REP_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + INACCESSIBLE_REP_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + GUARANTEED_REP_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + PRESERVED_REP_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + MIN_ESE_REGION_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + MAX_ESE_REGION_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + ALLOCATABLE_ESE_REGION_REAL_CAP_OFFSET, 8),
					data.getLongValueFromByteArray(nextIndex + AVAILABLE_ESE_REGION_REAL_CAP_OFFSET, 8),
					data.getByteArrayFromRawData(nextIndex + BIT_MAP_STD_VOLS_OFFSET, 0x1000),
					data.getByteArrayFromRawData(nextIndex + BIT_MAP_ESE_VOLS_OFFSET, 0x1000),
					data.getByteArrayFromRawData(nextIndex + BIT_MAP_TSE_VOLS_OFFSET, 0x1000));
		} else {
			// Too little data produces the default instance, with every Ver3 value at -1 or false,
			// rather than an exception or null.
			info = new NIMcQuery53ResponseDetailedInfoVer3();
		}
		// The declared return type is the base detail class, so callers need a Ver3 reference to
		// reach the accessors below.
		return info;
	}

	/**
	 * Accessor.
	 */
	public boolean getExtentPoolType() {
		// True when bit 0x8000 of the flags word was set; this is false both for an entry where
		// the bit was clear and for a default-constructed instance.
		return extPoolType;
	}

	/**
	 * Accessor.
	 */
	public boolean repositoryConfigured() {
		// Comes from bit 0x4000 of the flags word; it is false when no entry was decoded.
		return repIsConfigured;
	}

	/**
	 * Accessor.
	 */
	public boolean eseVolumesConfigured() {
		return eseVolsConfigured;
	}

	/**
	 * Accessor.
	 */
	public boolean stdVolumesConfigured() {
		return stdVolsConfigured;
	}

	/**
	 * Accessor.
	 */
	public boolean realCapacityAtWarningPercentage() {
		return realCapAtWarningPercentage;
	}

	/**
	 * Accessor.
	 */
	public boolean noAvailableRealCapacity() {
		return noAvailableRealCap;
	}

	/**
	 * Accessor.
	 */
	public boolean repositoryContainsInaccessibleSpace() {
		return repContainsInaccessibleSpace;
	}

	/**
	 * Accessor.
	 */
	public int getExtentType() {
		// Returns the one-byte extent type from offset 0x04, or -1 if no entry was decoded.
		return extentType;
	}

	/**
	 * Accessor.
	 */
	public int getNumOfCylRmegabytePerExt() {
		// Returns the four-byte value from offset 0x08, or -1 if no entry was decoded.
		return numOfCylOrMegabytePerExt;
	}

	/**
	 * Accessor.
	 */
	public int getRealExtLimitPercentage() {
		// This getter and the percentage getters after it return the one-byte value read from the
		// entry, or the -1 sentinel on an instance built without data.
		return realExtLimitPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getRealExtThresholdPercentage() {
		return realExtThresholdPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getRealExtentStatus() {
		// Returns the raw status byte from offset 0x12 as a number, without any mapping to names.
		return realExtStatus;
	}

	/**
	 * Accessor.
	 */
	public int getAllocatedRealCapacityPercentage() {
		return allocatedRealCapPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getAvailableRealCapacityPercentage() {
		return availableRealCapPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getMinExtSpaceEfficientRegionPercentage() {
		return minExtSeRegionPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getMaxExtSpaceEfficientRegionPercentage() {
		return maxExtSeRegionPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getExtentSpaceEfficientThreshholdPercentage() {
		return eseThresholdPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getExtentSpaceEfficientStatusPercentage() {
		return eseStatusPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getAllocatedEseRealCapacityPercentage() {
		return allocatedEseRealCapPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getAvailableEseRealCapacityPercentage() {
		return availableEseRealCapPercentage;
	}

	/**
	 * Accessor.
	 */
	public int getInaccessibleRepositoryCapacityPercentage() {
		return inaccessibleRepCapPercentage;
	}

	/**
	 * Accessor.
	 */
	public long getPreservedRealCapacity() {
		// This getter and the capacity getters after it return the eight-byte value from the
		// entry, or -1 if the object was built by the default or pool-ID constructor.
		return preservedRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getRestrictedRealCapacity() {
		return restrictedRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getReservedRealCapacity() {
		return reservedRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatableRealCapacity() {
		return allocatableRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatedRealCap() {
		// Returns this class's copy of allocated real capacity; the same value was also handed to
		// the parent constructor during extraction.
		return allocatedRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatedRealCapacityForRepostory() {
		// Reads the value stored from offset 0x88.
		return allocatedRealCapForRep;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatedRealCapForSrcDer() {
		return allocatedRealCapForSrcDer;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatedRealCapForTgtDer() {
		return allocatedRealCapForTgtDer;
	}

	/**
	 * Accessor.
	 */
	public long getAvailableRealCapacity() {
		return availableRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getPreservedVirtualCapacity() {
		return preservedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getRestrictedVirtualCapacity() {
		return restrictedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getReservedVirtualCapacity() {
		return reservedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatableVirtualCapacity() {
		return allocatableVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatedVirtualCapacity() {
		return allocatedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getSrcDynamicExtentRelocationAllocatedVirtualCapacity() {
		// Reads the value stored from offset 0x100.
		return srcDerAllocatedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getTgtDynamicExtentRelocationAllocatedVirtualCapacity() {
		// Reads the value stored from offset 0x108.
		return tgtDerAllocatedVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getAvailableVirtualCapacity() {
		return availableVirCap;
	}

	/**
	 * Accessor.
	 */
	public long getAvailableRepositoryCapacity() {
		// Only available and preserved repository capacity have getters here; the other repository
		// values were passed to the parent.
		return availableRepCap;
	}

	/**
	 * Accessor.
	 */
	public long getPreservedRepositoryCapacity() {
		return preservedRepCap;
	}

	/**
	 * Accessor.
	 */
	public long getMinEseRegionRealCapacity() {
		return minEseRegionRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getMaxEseRegionRealCapacity() {
		return maxEseRegionRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getAllocatableEseRegionRealCapacity() {
		return allocatableEseRegionRealCap;
	}

	/**
	 * Accessor.
	 */
	public long getAvailableEseRegionRealCapacity() {
		return availableEseRegionRealCap;
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Starts with the parent's text so the output shows the inherited values first, followed
		// by this class's section on a new line.
		StringBuffer buffer = new StringBuffer(super.toString());
		buffer.append("\n NIMcQuery53ResponseDetailedInfoVer3: [");
		// infoIsValid is inherited, and it is true for objects built by extractDetailedInfo from
		// data long enough to hold a full entry; otherwise only a short message is appended in
		// place of the values.
		if (infoIsValid) {
			// The flag prints as a label rather than as true or false.
			buffer.append("extPoolType = ").append((extPoolType ? "FB" : "CKD")).append(", ");
			buffer.append("repIsConfigured = ").append(repIsConfigured).append(", ");
			buffer.append("eseVolsConfigured = ").append(eseVolsConfigured).append(", ");
			buffer.append("stdVolsConfigured = ").append(stdVolsConfigured).append(", ");
			buffer.append("realCapAtWarningPercentage = ").append(realCapAtWarningPercentage).append(", ");
			buffer.append("noAvailableRealCap = ").append(noAvailableRealCap).append(", ");
			buffer.append("repContainsInaccessibleSpace = ").append(repContainsInaccessibleSpace).append(", ");
			buffer.append("extentType = ").append(extentType).append(", ");
			buffer.append("numOfCylOrMegabytePerExt = ").append(numOfCylOrMegabytePerExt).append(", ");
			// Fields read from one-byte percentage offsets get a "%" suffix; counts and capacities
			// are printed bare.
			buffer.append("realExtLimitPercentage = ").append(realExtLimitPercentage).append("%, ");
			buffer.append("realExtThresholdPercentage = ").append(realExtThresholdPercentage).append("%, ");
			buffer.append("realExtStatus = ").append(realExtStatus).append(", ");
			buffer.append("allocatedRealCapPercentage = ").append(allocatedRealCapPercentage).append("%, ");
			buffer.append("availableRealCapPercentage = ").append(availableRealCapPercentage).append("%, ");
			buffer.append("minExtSeRegionPercentage = ").append(minExtSeRegionPercentage).append("%, ");
			buffer.append("maxExtSeRegionPercentage = ").append(maxExtSeRegionPercentage).append("%, ");
			buffer.append("eseThresholdPercentage = ").append(eseThresholdPercentage).append("%, ");
			buffer.append("eseStatusPercentage = ").append(eseStatusPercentage).append("%, ");
			buffer.append("allocatedEseRealCapPercentage = ").append(allocatedEseRealCapPercentage).append("%, ");
			buffer.append("availableEseRealCapPercentage = ").append(availableEseRealCapPercentage).append("%, ");
			buffer.append("inaccessibleRepCapPercentage = ").append(inaccessibleRepCapPercentage).append("%, ");
			buffer.append("preservedRealCap = ").append(preservedRealCap).append(", ");
			buffer.append("restrictedRealCap = ").append(restrictedRealCap).append(", ");
			buffer.append("reservedRealCap = ").append(reservedRealCap).append(", ");
			buffer.append("allocatableRealCap = ").append(allocatableRealCap).append(", ");
			buffer.append("allocatedRealCap = ").append(allocatedRealCap).append(", ");
			buffer.append("allocatedRealCapForRep = ").append(allocatedRealCapForRep).append(", ");
			buffer.append("allocatedRealCapForSrcDer = ").append(allocatedRealCapForSrcDer).append(", ");
			buffer.append("allocatedRealCapForTgtDer = ").append(allocatedRealCapForTgtDer).append(", ");
			buffer.append("availableRealCap = ").append(availableRealCap).append(", ");
			buffer.append("preservedVirCap = ").append(preservedVirCap).append(", ");
			buffer.append("restrictedVirCap = ").append(restrictedVirCap).append(", ");
			buffer.append("reservedVirCap = ").append(reservedVirCap).append(", ");
			buffer.append("allocatableVirCap =").append(allocatableVirCap).append(", ");
			buffer.append("allocatedVirCap = ").append(allocatedVirCap).append(", ");
			buffer.append("srcDerAllocatedVirCap = ").append(srcDerAllocatedVirCap).append(", ");
			buffer.append("tgtDerAllocatedVirCap = ").append(tgtDerAllocatedVirCap).append(", ");
			buffer.append("availableVirCap = ").append(availableVirCap).append(", ");
			buffer.append("availableRepCap = ").append(availableRepCap).append(", ");
			buffer.append("preservedRepCap = ").append(preservedRepCap).append(", ");
			buffer.append("minEseRegionRealCap = ").append(minEseRegionRealCap).append(", ");
			buffer.append("maxEseRegionRealCap = ").append(maxEseRegionRealCap).append(", ");
			buffer.append("allocatableEseRegionRealCap = ").append(allocatableEseRegionRealCap).append(", ");
			// The last value has no trailing separator, because the closing bracket is appended
			// after the if/else.
			buffer.append("availableEseRegionRealCap = ").append(availableEseRegionRealCap);
		} else {
			// Reached when infoIsValid is false, so the fields, which may still hold -1, are not
			// printed.
			buffer.append("Info is not vaild!");
		}
		// Appended in both branches, so the section is always closed.
		buffer.append(" ].");
		return buffer.toString();
	}

	/** (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseDetailedInfoVer2#toSimpleString()
	 */
	@Override
	public String toSimpleString() {
		// Builds on the parent's short form in the same way toString builds on the parent's full
		// form.
		StringBuffer buffer = new StringBuffer(super.toSimpleString());
		// Values follow this label without names, so their position alone identifies each field.
		buffer.append("\nDetailV3: [ ");
		// The same validity check as in toString decides whether any values are printed.
		if (infoIsValid) {
			// The values are printed in the same order as in toString, including the FB/CKD label
			// and the "%" suffixes; keeping the two methods in step lets a position here be
			// matched to a name there.
			buffer.append((extPoolType ? "FB" : "CKD")).append(", ");
			buffer.append(repIsConfigured).append(", ");
			buffer.append(eseVolsConfigured).append(", ");
			buffer.append(stdVolsConfigured).append(", ");
			buffer.append(realCapAtWarningPercentage).append(", ");
			buffer.append(noAvailableRealCap).append(", ");
			buffer.append(repContainsInaccessibleSpace).append(", ");
			buffer.append(extentType).append(", ");
			buffer.append(numOfCylOrMegabytePerExt).append(", ");
			buffer.append(realExtLimitPercentage).append("%, ");
			buffer.append(realExtThresholdPercentage).append("%, ");
			buffer.append(realExtStatus).append(", ");
			buffer.append(allocatedRealCapPercentage).append("%, ");
			buffer.append(availableRealCapPercentage).append("%, ");
			buffer.append(minExtSeRegionPercentage).append("%, ");
			buffer.append(maxExtSeRegionPercentage).append("%, ");
			buffer.append(eseThresholdPercentage).append("%, ");
			buffer.append(eseStatusPercentage).append("%, ");
			buffer.append(allocatedEseRealCapPercentage).append("%, ");
			buffer.append(availableEseRealCapPercentage).append("%, ");
			buffer.append(inaccessibleRepCapPercentage).append("%, ");
			buffer.append(preservedRealCap).append(", ");
			buffer.append(restrictedRealCap).append(", ");
			buffer.append(reservedRealCap).append(", ");
			buffer.append(allocatableRealCap).append(", ");
			buffer.append(allocatedRealCap).append(", ");
			buffer.append(allocatedRealCapForRep).append(", ");
			buffer.append(allocatedRealCapForSrcDer).append(", ");
			buffer.append(allocatedRealCapForTgtDer).append(", ");
			buffer.append(availableRealCap).append(", ");
			buffer.append(preservedVirCap).append(", ");
			buffer.append(restrictedVirCap).append(", ");
			buffer.append(reservedVirCap).append(", ");
			buffer.append(allocatableVirCap).append(", ");
			buffer.append(allocatedVirCap).append(", ");
			buffer.append(srcDerAllocatedVirCap).append(", ");
			buffer.append(tgtDerAllocatedVirCap).append(", ");
			buffer.append(availableVirCap).append(", ");
			buffer.append(availableRepCap).append(", ");
			buffer.append(preservedRepCap).append(", ");
			buffer.append(minEseRegionRealCap).append(", ");
			buffer.append(maxEseRegionRealCap).append(", ");
			buffer.append(allocatableEseRegionRealCap).append(", ");
			// The last value is followed only by the closing bracket appended after the branch.
			buffer.append(availableEseRegionRealCap);
		} else {
			// Invalid info prints the same message as toString, so both methods show an invalid
			// entry the same way.
			buffer.append("Info is not vaild!");
		}
		buffer.append(" ].");
		return buffer.toString();
	}
}

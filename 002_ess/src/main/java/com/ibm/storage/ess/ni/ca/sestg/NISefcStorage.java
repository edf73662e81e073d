package com.ibm.storage.ess.ni.ca.sestg;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  This class represents the Space Efficient storage resource.
 * 
 * 
 */

public class NISefcStorage extends NIResourceImpl implements NIResource {

	private static final long serialVersionUID = 1L;

	/** Indicator that the volume group or extent pool is degraded */
	public final static int DEGRADED_INCR =	0x100;

	/** Configuration state indicators */
	public final static int CFG_STATE_NORMAL = 0x00;
	public final static int CFG_STATE_PENDING = 0x01;
	public final static int CFG_STATE_CONFIGURING = 0x02;
	public final static int CFG_STATE_RECONFIGURING = 0x03;
	public final static int CFG_STATE_MIGRATING = 0x04;
	public final static int CFG_STATE_DECONFIGURING = 0x05;
	public final static int CFG_STATE_CFG_ERROR = 0x06;
	public final static int CFG_STATE_RECFG_ERROR = 0x07;
	public final static int CFG_STATE_MIGRATION_ERROR = 0x08;
	public final static int CFG_STATE_CFG_PENDING_ERROR = 0x10;
	public final static int CFG_STATE_CFG_OUT_OF_SYNC = 0x0C;
	public final static int CFG_STATE_TRANSPOSITION_ERROR = 0x0D;
	public final static int CFG_STATE_MERGING = 0x09;
	public final static int CFG_STATE_DECFG_ERROR = 0x38;
	/**
	 * Each degraded state is the base state plus DEGRADED_INCR, e.g. 0x100 + 0x01 = 0x101 for
	 * degraded pending, so subtracting 0x100 recovers the base state.
	 */
	public final static int CFG_STATE_DEGRADED_WITH_PENDING =			DEGRADED_INCR + 0x01;
	public final static int CFG_STATE_DEGRADED_WITH_CONFIGURING =		DEGRADED_INCR + 0x02;
	public final static int CFG_STATE_DEGRADED_WITH_RECONFIGURING =		DEGRADED_INCR + 0x03;
	public final static int CFG_STATE_DEGRADED_WITH_MIGRATING =			DEGRADED_INCR + 0x04;
	public final static int CFG_STATE_DEGRADED_WITH_DECONFIGURING =		DEGRADED_INCR + 0x05;
	public final static int CFG_STATE_DEGRADED_WITH_CFG_ERROR = 		DEGRADED_INCR + 0x06;
	public final static int CFG_STATE_DEGRADED_WITH_RECFG_ERROR = 		DEGRADED_INCR + 0x07;
	public final static int CFG_STATE_DEGRADED_WITH_MIGRATION_ERROR = 	DEGRADED_INCR + 0x08;
	public final static int CFG_STATE_DEGRADED_WITH_CFG_PENDING_ERROR = DEGRADED_INCR + 0x10;
	public final static int CFG_STATE_DEGRADED_WITH_CFG_OUT_OF_SYNC =	DEGRADED_INCR + 0x0C;
	public final static int CFG_STATE_DEGRADED_WITH_TRANSPOSITION_ERROR = DEGRADED_INCR + 0x0D;
	public final static int CFG_STATE_DEGRADED_WITH_MERGING =			DEGRADED_INCR + 0x09;
	public final static int CFG_STATE_DEGRADED_WITH_DECFG_ERROR = 		DEGRADED_INCR + 0x38;

	/**
	 * Twice DEGRADED_INCR is 0x200, above every degraded value (the highest is 0x100 + 0x38 =
	 * 0x138), so these cannot collide with base or degraded states.
	 */
	public final static int CFG_STATE_UNKNOWN =				DEGRADED_INCR * 2;
	public final static int CFG_STATE_PARTIAL_NO_RAV =		DEGRADED_INCR * 2 + 1;
	public final static int CFG_STATE_PARTIAL_NO_VRAVS =	DEGRADED_INCR * 2 + 2;


	/** Data state indicators */
	public final static int DATA_STATE_NORMAL = 			0x00;
	public final static int DATA_STATE_PINNED = 			0x01;
	public final static int DATA_STATE_READ_ONLY = 			0x02;
	public final static int DATA_STATE_INACCESSIBLE = 		0x03;
	public final static int DATA_STATE_EXTENT_FAULT =		0x04;
	public final static int DATA_STATE_INDETERMINATE_DATA_LOSS = 0x05;
	public final static int DATA_STATE_RANK_FAILED =		0x06;
	public final static int DATA_STATE_RANK_REPAIRING =		0x07;
	public final static int DATA_STATE_RANK_REPAIRED =		0x08;
	public final static int DATA_STATE_GLOBAL_INACCESSIBLE =0x09;
	public final static int DATA_STATE_GLOBAL_LOST = 		0x0A;
	public final static int DATA_STATE_NVS_DATA_INACCESSIBLE= 0x0B;

	/**
	 * Same scheme as the config states: base data state plus 0x100.
	 */
	public final static int DATA_STATE_DEGRADED_WITH_PINNED =				DEGRADED_INCR + 0x01;
	public final static int DATA_STATE_DEGRADED_WITH_READ_ONLY =			DEGRADED_INCR + 0x02;
	public final static int DATA_STATE_DEGRADED_WITH_INACCESSIBLE =			DEGRADED_INCR + 0x03;
	public final static int DATA_STATE_DEGRADED_WITH_EXTENT_FAULT =			DEGRADED_INCR + 0x04;
	public final static int DATA_STATE_DEGRADED_WITH_INDETERMINATE_DATA_LOSS = DEGRADED_INCR + 0x05;
	public final static int DATA_STATE_DEGRADED_WITH_RANK_FAILED =			DEGRADED_INCR + 0x06;
	public final static int DATA_STATE_DEGRADED_WITH_RANK_REPAIRING =		DEGRADED_INCR + 0x07;
	public final static int DATA_STATE_DEGRADED_WITH_RANK_REPAIRED =		DEGRADED_INCR + 0x08;
	public final static int DATA_STATE_DEGRADED_WITH_GLOBAL_INACCESSIBLE =	DEGRADED_INCR + 0x09;
	public final static int DATA_STATE_DEGRADED_WITH_GLOBAL_LOST =			DEGRADED_INCR + 0x0A;
	public final static int DATA_STATE_DEGRADED_WITH_NVS_DATA_INACCESSIBLE =	DEGRADED_INCR + 0x0B;

	/**
	 * 0x200 lies above all data states including degraded ones, whose highest is 0x10B.
	 */
	public final static int DATA_STATE_UNKNOWN =			DEGRADED_INCR * 2;

	/* Maximum ID for an auxiliary volume */
	public final static int MAX_AUX_VOL_ID = 0x1fff;

	public final static int UNDEFINED_INT = -1;

    /** Index in list of this extent pool which indicates modification of repository threshold */
    public final static byte MODMAP_REPOSITORY_THRESHOLD_INDEX = 0;

    /** Index in list of this extent pool which indicates modification of repository size */
    public final static byte MODMAP_REPOSITORY_CAPACITY_INDEX = 1;

    /** Index in list of this extent pool which indicates modification of vrav size */
    public final static byte MODMAP_VRAV_CAPACITY_INDEX = 2;

    /**
     * Must stay one greater than the largest MODMAP_*_INDEX, or a setter would index past the end
     * of the modification map.
     */
    private final static byte MODMAP_SIZE = 3;

    /**
     * Enumeration of storage allocation method for space efficient storage.
     */
	public final static int STORAGE_ALLOC_METHOD_UNKNOWN	  = 0; //unknown
	/**
	 * ALL is negative so it cannot clash with the positive method codes.
	 */
	public final static int STORAGE_ALLOC_METHOD_ALL          = -1; //ALL
	public final static int STORAGE_ALLOC_METHOD_TRACK_SE     = 1; //SE
	public final static int STORAGE_ALLOC_METHOD_EXTENT_SE    = 2; //ESE

	/** Extent type of volume - standard or space efficient */
    private NIExtentType extentType;

    /** Identifier of extent pool to allocate space from */
    private NIExtentPoolID extentPoolId;

    /** Virtual capacity in megabytes */
    private long virtualCapacity;

    /** Repository capacity in megabytes */
    private long repositoryCapacity;

    /** Capacity that is configured and safety fenced in megabytes */
    private long capacityAllocated;

    /** Repository capacity used in megabytes*/
    private long repositoryCapacityUsed;

    /** Repository threshold percentage */
    private int repositoryThreshold;

    /** Repository threshold status */
    private int repositoryThresholdStatus;

    /** Data state of the storage */
    private int dataState;

    /** Configuration state of the storage */
    private int configState;

    /** List of VRAV Ids */
    private List lstVravIds;

    /** RAV Id */
    private NIAuxVolumeID ravId;

    /** The repository capacity requested in megabytes */
    private long repositoryCapacityRequested;

    /** The virtual capacity requested in megabytes */
    private long virtualCapacityRequested;

    /**
     * Indicate if a field has had an update requested.  Each index state corresponds to field in list
     * of this class
     * - True: Update Requested on the field
     * - False:  No Update requested on this field (default)
     */
    private boolean[] abModifyMap;

    /* Storage allocation method: SE or ESE. */
    private int reptype;

    /** The actual virtualCapactiyAllocated */
    private long virtualCapactiyAllocated;

	/**
     * Constructor used when no changes to the extent pool is to be applied for the repository capacity
     * The constructor does NOT initiate the structure with the data obtained from the extent pool.
     * @param 	extentPoolId the extent pool identifier
     * @param 	virtualCapacity in megabytes
     */
    public NISefcStorage( NIExtentPoolID extentPoolId, long virtualCapacity) {

    	// create the resources as a repository capacity of zero
    	this (extentPoolId, 0, virtualCapacity);
    }

	/**
     * Constructor used when no changes to the extent pool is to be applied for the repository capacity
     * The constructor does NOT initiate the structure with the data obtained from the extent pool.
     * @param 	extentPoolId the extent pool identifier
     * @param 	repositoryCapacity repository capacity in megabytes
     * @param 	virtualCapacity in megabytes
     */
    public NISefcStorage( NIExtentPoolID extentPoolId, long repositoryCapacity, long virtualCapacity) {

    	// set all relevant fields
    	this.extentPoolId = extentPoolId;
    	// Both the current and requested capacities start from the same values, so until a setter
    	// runs they agree.
    	this.repositoryCapacity = repositoryCapacity;
    	this.virtualCapacity = virtualCapacity;

    	this.repositoryCapacityRequested = repositoryCapacity;
        this.virtualCapacityRequested = virtualCapacity;

    	// undefined
    	this.extentType = null;
    	// Minus one marks values not yet read from the extent pool; callers must not treat them as
    	// real capacities or states.
    	this.capacityAllocated = -1;
    	this.repositoryCapacityUsed = -1;
    	// Threshold starts at zero rather than minus one, so an unset threshold looks like a zero
    	// percent threshold.
    	this.repositoryThreshold = 0;
    	this.repositoryThresholdStatus = -1;
    	// reptype is not set here and keeps its default of zero, which equals
    	// STORAGE_ALLOC_METHOD_UNKNOWN.
    	this.virtualCapactiyAllocated = 0;
    	this.dataState = -1;
    	this.configState = -1;
    	this.lstVravIds = null;
    	this.ravId = null;

    	// create the modification map
    	this.abModifyMap = new boolean [MODMAP_SIZE];

    	// set the value to false (no change at this moment to the extent pool)
    	Arrays.fill( this.abModifyMap, false);
    }

    /**
     * Constructor used to modify the specified extent pool or to ensure existence of a repository (set to 0)
     * The constructor does NOT initiate the structure with the data obtained from the extent pool.
     * @param 	extentPoolId the extent pool identifier
     * @param 	repositoryCapacity repository capacity in megabytes
     * @param 	virtualCapacity in megabytes
     * @param	reptype
     */
    public NISefcStorage(NIExtentPoolID extentPoolId, long repositoryCapacity, long virtualCapacity, int reptype) {

    	// The chained constructor builds a fresh modification map with every entry false; reptype
    	// is set afterwards.
    	this (extentPoolId, repositoryCapacity, virtualCapacity);

    	// set repository type
    	this.reptype = reptype;
    }

    /**
     * Constructor used to create the repository only or set the allocation method (set capacities to 0)
     * The constructor does NOT initiate the structure with the data obtained from the extent pool.
     * @param 	extentPoolId the extent pool identifier
     * @param 	reptype
     */
    public NISefcStorage(NIExtentPoolID extentPoolId, int reptype) {

    	// Both capacities are zero, so only the extent pool and allocation method carry meaning.
    	this (extentPoolId, 0, 0, reptype);
    }

    /**
     * Constructor.
     * @param 	extentPoolId the extent pool identifier
     * @param 	repositoryCapacity in megabytes
     * @param 	virtualCapacity in megabytes
     * @param	extentType
     * @param	capacityAllocated
     * @param	repositoryCapacityUsed
     * @param	repositoryThreshold
     * @param	repositoryThresholdStatus
     * @param	dataState
     * @param	configState
     * @param	lstVravIds
     * @param	ravId
     * @param	repositoryCapacityRequested
     * @param	virtualCapacityRequested
     */
    public NISefcStorage(NIExtentPoolID extentPoolId, long repositoryCapacity, long virtualCapacity,
						NIExtentType extentType, long capacityAllocated, long repositoryCapacityUsed,
						int repositoryThreshold, int repositoryThresholdStatus,
						int dataState, int configState, List lstVravIds, NIAuxVolumeID ravId,
						long repositoryCapacityRequested, long virtualCapacityRequested) {

    	// set all relevant fields
    	this.extentPoolId = extentPoolId;
    	// Values are stored as given; the VRAV list is kept by reference and may be null until
    	// getVravIds() replaces it.
    	this.repositoryCapacity = repositoryCapacity;
    	this.virtualCapacity = virtualCapacity;
    	this.extentType = extentType;
    	this.capacityAllocated = capacityAllocated;
    	this.repositoryCapacityUsed = repositoryCapacityUsed;
    	this.repositoryThreshold = repositoryThreshold;
    	this.repositoryThresholdStatus = repositoryThresholdStatus;
    	this.dataState = dataState;
    	this.configState = configState;
    	this.lstVravIds = lstVravIds;
    	this.ravId = ravId;
    	this.repositoryCapacityRequested = repositoryCapacityRequested;
        this.virtualCapacityRequested = virtualCapacityRequested;

    	// create the modification map and fill it with default value (no change)
    	this.abModifyMap = new boolean [MODMAP_SIZE];

    	// set the value to false (no change at this moment to the extent pool)
    	Arrays.fill( this.abModifyMap, false);
    }

    /**
     * Constructor.
     * @param 	extentPoolId the extent pool identifier
     * @param 	repositoryCapacity in megabytes
     * @param 	virtualCapacity in megabytes
     * @param	extentType
     * @param	capacityAllocated
     * @param	repositoryCapacityUsed
     * @param	repositoryThreshold
     * @param	repositoryThresholdStatus
     * @param	dataState
     * @param	configState
     * @param	lstVravIds
     * @param	ravId
     * @param	repositoryCapacityRequested
     * @param	virtualCapacityRequested
     * @param	reptype
     * @param	virtualCapactiyAllocated
     */
    public NISefcStorage(NIExtentPoolID extentPoolId, long repositoryCapacity, long virtualCapacity,
			NIExtentType extentType, long capacityAllocated, long repositoryCapacityUsed,
			int repositoryThreshold, int repositoryThresholdStatus,
			int dataState, int configState, List lstVravIds, NIAuxVolumeID ravId,
			long repositoryCapacityRequested, long virtualCapacityRequested,
			int reptype, long virtualCapactiyAllocated) {

    	// The chained constructor sets all shared fields and the empty modification map before the
    	// two extra fields are filled.
    	this ( extentPoolId, repositoryCapacity, virtualCapacity, extentType, capacityAllocated,
    		   repositoryCapacityUsed, repositoryThreshold, repositoryThresholdStatus,
    		   dataState, configState, lstVravIds, ravId, repositoryCapacityRequested,
    	       virtualCapacityRequested );

    	// set the new entry
    	this.reptype = reptype;
    	this.virtualCapactiyAllocated = virtualCapactiyAllocated;
    }

    /**
     * Gets the unique identifier for this storage.
     *
     * @return the unique identifier for this storage
     */
    @Override
    public NIResourceID getID() {
        // The extent pool ID doubles as this resource's identity, so two instances for the same
        // pool share an ID.
        return getExtentPoolId();
    }

    /**
     * Gets the map which indicates which entry was updated by the client.  This specifies to the Software Services
     * which entry to it is expected to perform an action.
     * @return the indicator array boolean map
     */
    public boolean[] getModifyMap () {
    	// Returns the internal array, so callers can change or clear the flags directly.
    	return this.abModifyMap;
    }

    /**
     * Returns the extent pool id
     * @return extentPoolId
     */
    public NIExtentPoolID getExtentPoolId() {
    	return this.extentPoolId;
    }

    /**
     * Returns the configured repository storage threshold
     * @return repositoryThreshold
     */
    public int getRepositoryThreshold() {
    	return this.repositoryThreshold;
    }

    /**
     * Sets the repository storage threshold and marks it as modified
     * @param repositoryThreshold threshold percentage
     */
    public void setRepositoryThreshold(int repositoryThreshold) {
    	// update the update map
    	this.abModifyMap[MODMAP_REPOSITORY_THRESHOLD_INDEX] = true;
    	// The flag is set even when the value is unchanged; any call counts as a requested update.
    	this.repositoryThreshold = repositoryThreshold;
    }


    /**
     * Sets the requested repository size to the specified value
     * @param repositoryCapacityRequested MBytes
     */
    public void setRepositoryCapacityRequested(long repositoryCapacityRequested) {
    	// update the update map
    	this.abModifyMap[MODMAP_REPOSITORY_CAPACITY_INDEX] = true;
    	// Only the requested value changes; repositoryCapacity keeps the last known actual size.
    	this.repositoryCapacityRequested = repositoryCapacityRequested;
    }


    /**
     * Returns the requested repository size for the specified value
     * @return repositoryCapacityRequested MBytes
     */
    public long getRepositoryCapacityRequested() {
    	return this.repositoryCapacityRequested;
    }


    /**
     * Sets the requested virtual capacity size to the specified value
     * @param virtualCapacityRequested MBytes
     */
    public void setVirtualCapacityRequested(long virtualCapacityRequested) {
    	// update the update map
    	this.abModifyMap[MODMAP_VRAV_CAPACITY_INDEX] = true;
    	// Only the requested value changes; virtualCapacity keeps its value unless
    	// setVirtualCapacity is called.
    	this.virtualCapacityRequested = virtualCapacityRequested;
    }


    /**
     * Returns the requested virtual capacity size for the specified value
     * @return virtualCapacityRequested MBytes
     */
    public long getVirtualCapacityRequested() {
    	return this.virtualCapacityRequested;
    }


    /**
     * Return the Allocated Capacity for the Extent Pool
     * @return The allocated capacity for extent pool
     */
    public long getCapacityAllocated() {
    	return this.capacityAllocated;
    }


    /**
     * Return the extent type of the volume, standard or space efficient
     * @return The NIExtentType enum of the volume
     */
    public NIExtentType getExtentType() {
    	return this.extentType;
    }

    /**
     * Returns the RAV ID.
     * @return the RAV ID
     */
    public NIAuxVolumeID getRavId() {
    	return this.ravId;
    }

    /**
     * The capacity of the repository in megabytes.
     * @return The repository capacity in megabytes
     */
    public long getRepositoryCapacity() {
    	return this.repositoryCapacity;
    }

    /**
     * The amount of space used in the repository in megabytes. This
     * corresponds to the allocated/used size of the repository.
     * @return The repository size used in megabytes
     */
    public long getRepositoryCapacityUsed() {
    	return this.repositoryCapacityUsed;
    }

    /**
     * The repository threshold status.
     * @return The repository threshold status
     */
    public int getRepositoryThresholdStatus() {
    	return this.repositoryThresholdStatus;
    }

    /**
     * The capacity of the virtual volume in megabytes.
     * @return The virtual capacity in megabytes
     */
    public long getVirtualCapacity() {
    	return this.virtualCapacity;
    }


    public int getReptype() {
		return reptype;
	}


	/**
	 * Unlike the other setters, this one marks nothing in the modification map.
	 */
	public void setReptype(int reptype) {
		this.reptype = reptype;
	}


	public long getVirtualCapactiyAllocated() {
		return virtualCapactiyAllocated;
	}


	/**
	 * Changes the current virtual capacity without flagging a modification or touching the
	 * requested value.
	 */
	public void setVirtualCapacity(long virtualCapacity) {
		this.virtualCapacity = virtualCapacity;
	}


	/**
     * Returns the current configuration state of the space efficient storage
     * @return the current configuration state of the space efficient storage
     * @see	CFG_STATE_NORMAL
     * @see	CFG_STATE_PENDING
     * @see	CFG_STATE_CONFIGURING
     * @see	CFG_STATE_RECONFIGURING
     * @see	CFG_STATE_CFG_ERROR
     * @see	CFG_STATE_CFG_OUT_OF_SYNC
     * @see	CFG_STATE_RECFG_ERROR
     * @see	CFG_STATE_MIGRATING
     * @see	CFG_STATE_MIGRATION_ERROR
     * @see	CFG_STATE_DECONFIGURING
     * @see	CFG_STATE_DECFG_ERROR
     * @see	CFG_STATE_DEGRADED_WITH_PENDING
     * @see	CFG_STATE_DEGRADED_WITH_CONFIGURING
     * @see	CFG_STATE_DEGRADED_WITH_RECONFIGURING
     * @see	CFG_STATE_DEGRADED_WITH_CFG_ERROR
     * @see	CFG_STATE_DEGRADED_WITH_CFG_OUT_OF_SYNC
     * @see	CFG_STATE_DEGRADED_WITH_RECFG_ERROR
     * @see	CFG_STATE_DEGRADED_WITH_MIGRATING
     * @see	CFG_STATE_DEGRADED_WITH_MIGRATION_ERROR
     * @see	CFG_STATE_DEGRADED_WITH_DECONFIGURING
     * @see	CFG_STATE_DEGRADED_WITH_DECFG_ERROR
     */
    public int getConfigState() {
    	return this.configState;
    }

    /**
     * Returns the current data state of the space efficient storage
     * @return the current data state of the space efficient storage
     * @see	DATA_STATE_NORMAL
     * @see	DATA_STATE_PINNED
     * @see	DATA_STATE_READ_ONLY
     * @see	DATA_STATE_INACCESSIBLE
     * @see	DATA_STATE_EXTENT_FAULT
     * @see	DATA_STATE_INDETERMINATE_DATA_LOSS
     * @see	DATA_STATE_RANK_FAILED
     * @see	DATA_STATE_RANK_REPAIRING
     * @see	DATA_STATE_RANK_REPAIRED
     * @see	DATA_STATE_GLOBAL_INACCESSIBLE
     * @see	DATA_STATE_GLOBAL_LOST
     * @see	DATA_STATE_NVS_DATA_INACCESSIBLE
     */
    public int getDataState() {
    	return this.dataState;
    }

    /**
     * Returns the VRAV ID's
     * @return The list of the VRAV ID's
     */
    public List getVravIds() {

    	// A null list is replaced with an empty one on first access, so this getter never returns
    	// null and also changes state.
    	if (this.lstVravIds == null) {
    		this.lstVravIds = new ArrayList ( 0);
    	}

    	return this.lstVravIds;
    }


    @Override
    public boolean equals(Object other) {

        boolean isEqual = false;

        // Exact class match is required, so a subclass instance never equals a base instance.
        if ( other != null && getClass() == other.getClass() ) {

            NISefcStorage obj = (NISefcStorage) other;

            // Simply use the toString() methods of the two objects for comparison
            isEqual = (this.toString().compareTo(obj.toString()) == 0);
        }

        return isEqual;
    }

    @Override
    public String toString() {
    	StringBuffer buffer = new StringBuffer("NISefcStorage: [");

    	int i;
    	// Reading through the getter turns a null VRAV list into an empty one, so null and empty
    	// lists print alike and compare equal.
    	List vravIds = this.getVravIds();
    	int size = vravIds.size();

    	buffer.append( "extentPoolId = " + this.extentPoolId + ", ");
    	buffer.append( "ravId = " + this.ravId + ", ");

    	buffer.append( "vravIds = { ");
    	for (i=0; i < size; i++) {
    		buffer.append( vravIds.get(i) + " ");
    	}
    	buffer.append( "}, ");

      	buffer.append( "extentType = " + this.extentType + ", ");
      	buffer.append( "configState = " + this.configState + ", ");
     	buffer.append( "dataState = " + this.dataState + ", ");
      	buffer.append( "repositoryThreshold = " + this.repositoryThreshold + ", ");
      	buffer.append( "repositoryThresholdStatus = " + this.repositoryThresholdStatus + ", ");
      	buffer.append( "repositoryCapacity = " + this.repositoryCapacity + ", ");
      	buffer.append( "virtualCapacity = " + this.virtualCapacity + ", ");
      	buffer.append( "repositoryCapacityRequested = " + this.repositoryCapacityRequested + ", ");
      	buffer.append( "virtualCapacityRequested = " + this.virtualCapacityRequested + ", ");
      	buffer.append( "capacityAllocated = " + this.capacityAllocated + ", ");
      	buffer.append( "repositoryCapacityUsed = " + this.repositoryCapacityUsed + ", ");
      	buffer.append( "virtualCapactiyAllocated = " + this.virtualCapactiyAllocated + ", ");
      	buffer.append( "reptype = " + this.reptype + "] ");

    	return buffer.toString();
    }
}

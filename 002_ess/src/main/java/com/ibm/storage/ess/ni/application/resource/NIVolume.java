package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

/**
 * Volume resource. Most states are plain int codes defined as constants here, so a caller must
 * compare against these constants rather than against enum values, and codes are not unique across
 * groups: DATA_STATE and CONFIGURATION_STATE both start at 0x0000.
 */
public interface NIVolume extends NIResource {

    /**
     * Implies the volume is accessable
     */
    public final static int ACCESS_STATE_ONLINE = 0;
	
    /**
     * Implies the volume is fenced off
     */
    public final static int ACCESS_STATE_FENCED = 4;

    /**
     * Implies the storage allocation method is unknown
     */
    public final static int STORAGE_ALLOC_METHOD_UNKNOWN = -1;
    
    /**
     * Implies the storage allocation method is standard
     */
    public final static int STORAGE_ALLOC_METHOD_STANDARD = 0;
    
    /**
     * Implies the storage allocation method is track space efficient (TSE)
     */
    public final static int STORAGE_ALLOC_METHOD_TRACK_SE = 1;
    
    /**
     * Implies the storage allocation method is extent space efficient (ESE)
     */
    public final static int STORAGE_ALLOC_METHOD_EXTENT_SE = 2;
    
    /**
     * <p>Implies the volume data state is normal</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_NORMAL = 0x0000;
    
    /**
     * <p>Implies the volume data state is pinned</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_PINNED = 0x0001;
    
    /**
     * <p>Implies the volume data state is read-only</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_READ_ONLY = 0x0002;
    
    /**
     * <p>Implies one or more extents are fenced</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_INACCESSIBLE = 0x0003;
    
    /**
     * <p>Reserved; present only for ESE</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_VIRTUAL_SPACE_FAULT = 0x0004;

    /**
     * <p>Implies data on the volume were lost and the
     * extent of the loss or actual number of tracks
     * affected can't be determined</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_INDETERMINATE_DATA_LOSS = 0x0005;

    /**
     * <p>Implies all extents for the volume existed on a failed rank</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_RANK_FAILED = 0x0006;
    
    /**
     * <p>Implies all extents for the volume existed on a rank being
     * repaired and one or more extents are fenced</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_RANK_REPAIRING = 0x0007;

    /**
     * <p>Implies all extents for the volume existed on ranks that
     * were previously failed and have been repaired and are having
     * metadata rebuilt</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_RANK_REPAIRED = 0x0008;

    /**
     * <p>Implies a storage server owning the volume is inaccessible</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_GLOBAL_INACCESSIBLE = 0x0009;
    
    /**
     * <p>Implies a storage server owning the volume is inaccessible
     * and that data in Non-Volitile storage backing the cache was
     * lost in the crash</p>
     * 
     * <p>Queryable through all methods.</p>
     */
    public static final int DATA_STATE_GLOBAL_LOST = 0x000A;

    /**
     * <p>Implies that a storage server is inaccesible while
     * the persistent storage is still accessible.</p>
     */
    public static final int DATA_STATE_NVS_DATA_INACCESSIBLE = 0x000B;

    /**
     * <p>Implies the volume configuration state is normal</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_NORMAL = 0x0000;

    /**
     * <p>Implies the volume configuration state is pending</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_PENDING = 0x0001;

    /**
     * <p>Implies the volume configuration state is configuring</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_CONFIGURING = 0x0002;

    /**
     * <p>Implies the volume configuration state is reconfiguring</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_RECONFIGURING = 0x0003;

    /**
     * <p>Implies the volume configuration state is migrating</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_MIGRATING = 0x0004;

    /**
     * <p>Implies the volume configuration state is deconfiguring</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_DECONFIGURING = 0x0005;

    /**
     * <p>Implies the volume has a configuration error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_ERROR = 0x0006;

    /**
     * <p>Implies the volume has a reconfiguration error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_RECONFIGURATION_ERROR = 0x0007;

    /**
     * <p>Implies the volume has a migration error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_MIGRATION_ERROR = 0x0008;

    /**
     * <p>Implies the volume configuration state is merging</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_MERGING = 0x0009;

    /**
     * <p>Implies the volume configuration state is migration paused</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_MIGRATION_PAUSED = 0x000A;

    /**
     * <p>Implies the volume configuration state is migration canceled</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_MIGRATION_CANCELED = 0x000B;

    /**
     * <p>Implies the volume configuration state is configuration pending error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_PENDING_ERROR = 0x0010;

    /**
     * <p>Implies the volume configuration state is configuraion out of sync</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_OUT_OF_SYNC = 0x000C;

    /**
     * <p>Implies the volume configuration state is transposition error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_TRANSPOSITION_ERROR = 0x000D;
    
    /**
     * <p>Implies the volume configuration state is deconfiguration error</p>
     * 
     * <p>Queryable through all methods.</p>
     * 
     */
    public static final int CONFIGURATION_STATE_DECONFIGURATION_ERROR = 0x0038;

    /**
     * Machine type/model codes returned by getMTM. Codes within a family are not unique: the 2107,
     * 1750 and 2105 families reuse the same values (921, 500 and 921 are all 1; each Axx is 10
     * through 23), so an MTM value only identifies a model once the machine type is known from
     * elsewhere.
     */
    public final static int MTM_2107_921 = 1;
    public final static int MTM_2107_A01 = 10;
    public final static int MTM_2107_A81 = 11;
    public final static int MTM_2107_A02 = 12;
    public final static int MTM_2107_A82 = 13;
    public final static int MTM_2107_A03 = 14;
    public final static int MTM_2107_A83 = 15;
    public final static int MTM_2107_A04 = 16;
    public final static int MTM_2107_A84 = 17;
    public final static int MTM_2107_A05 = 18;
    public final static int MTM_2107_A85 = 19;
    public final static int MTM_2107_A06 = 20;
    public final static int MTM_2107_A86 = 21;
    public final static int MTM_2107_A07 = 22;
    public final static int MTM_2107_A87 = 23;
    /**
     * These two 2107 codes sit below the Axx range and outside its order; 9 and 8 are not part of
     * any sequence.
     */
    public final static int MTM_2107_050 = 9;
    public final static int MTM_2107_099 = 8;

    public final static int MTM_1750_500 = 1;
    public final static int MTM_1750_A01 = 10;
    public final static int MTM_1750_A81 = 11;
    public final static int MTM_1750_A02 = 12;
    public final static int MTM_1750_A82 = 13;
    public final static int MTM_1750_A03 = 14;
    public final static int MTM_1750_A83 = 15;
    public final static int MTM_1750_A04 = 16;
    public final static int MTM_1750_A84 = 17;
    public final static int MTM_1750_A05 = 18;
    public final static int MTM_1750_A85 = 19;
    public final static int MTM_1750_A06 = 20;
    public final static int MTM_1750_A86 = 21;
    public final static int MTM_1750_A07 = 22;
    public final static int MTM_1750_A87 = 23;

    public final static int MTM_2105_921 = 1;
    public final static int MTM_2105_A01 = 10;
    public final static int MTM_2105_A81 = 11;
    public final static int MTM_2105_A02 = 12;
    public final static int MTM_2105_A82 = 13;
    public final static int MTM_2105_A03 = 14;
    public final static int MTM_2105_A83 = 15;
    public final static int MTM_2105_A04 = 16;
    public final static int MTM_2105_A84 = 17;
    public final static int MTM_2105_A05 = 18;
    public final static int MTM_2105_A85 = 19;
    public final static int MTM_2105_A06 = 20;
    public final static int MTM_2105_A86 = 21;
    public final static int MTM_2105_A07 = 22;
    public final static int MTM_2105_A87 = 23;

    /**
     * Zero is the only unknown marker in this group and is shared by every family, since no listed
     * model uses 0.
     */
    public final static int MTM_2105_Unknown = 0; 

    /**
     * Device-geometry codes occupy 40 and up, clear of the model codes above. MTM_3390_100 and
     * MTM_3390_A are both 44, so a switch on getMTM cannot tell them apart and cannot list both as
     * separate cases.
     */
    public final static int MTM_3380_002 = 40;
    public final static int MTM_3380_003 = 41;
    public final static int MTM_3390_003 = 42;
    public final static int MTM_3390_009 = 43;
    public final static int MTM_3390_100 = 44;
    public final static int MTM_3390_A = 44;

	/**
	 * Represents a no EAM has been defined for this volume.
	 */
	public final static int EAM_UNDEFINED = -1;

	/**
	 * Represents an EAM has been set to legacy rotation.
	 */
	public final static int EAM_LEGACY_ROTATE_VOLS = 0; 

	/**
	 * Represents an EAM has been set to rotate volumes.
	 */
	public final static int EAM_ROTATE_VOLS = 1;

	/**
	 * Represents an EAM has been set to rotate extents.
	 */
	public final static int EAM_ROTATE_EXTENTS = 2;

	/**
	 * Represents a concept that is not applicable to EAM
	 */
	public final static int EAM_NOT_APPLICABLE = 3;

    /**
     * Represents an EAM has been set to just managed extentpools.
     */
    public final static int EAM_MANAGED_EXTENTS = 4;


    /**
     * Returns the global unambiguous ID
     */
	@Override
	public abstract NIResourceID getID();
	
    /**
     * @return <code>String</code> the user assigned name of the volume
     */
	public abstract String getUserName();
	
    /**
     * Returns the ID of the original from an entoned volume.
     * 
     * @return ID of the original from an entoned volume, if the volume has an entone id.
     */
	public abstract NIVolumeID getOriginalBaseVolumeID();
	
    /**
     * @return <code>String</code> the volume serial number
     */
	public abstract String getSerialNumber();
	
    /**
     * @return <code>AddressGroupID</code> the address group 
     * in which the volume resides
     */
	public abstract NIAddressGroupID getAddressGroup();
	
    /**
     * @return <code>NIVolumeGroupID</code> the alias map volume group of the volume
     */
    public abstract NIVolumeGroupID getAliasMapVolumeGroup(); 
	
    /**
     * @return <code>NIExtentPoolID</code> the extent pool with 
     *  which the volume is associated.
     */
	public abstract NIExtentPoolID getExtentPool();
	
    /**
     * @return <code>boolean</code> whether or not the volume is an alias.
     */
	public abstract boolean isAlias();

	/**
     * @return <code>NIVolumeType</code> the type of the volume.
     */
	public abstract NIVolumeType getVolumeType();
	
	/**
     * @return <code>NIDataType</code> the data type of the volume.
     */
	public abstract NIDataType getDataType();
	
	/**
     * @return <code>long</code> the capacity of the volume in bytes.
     */
	public abstract long getCapacity();
	
	/**
     * @return <code>int</code> returns the machine type and model which
     * uniquely identifies the type of volume. By example:<br><br>
     * 2107-421 (NOT done this way, but a representative thought) represents a machine
     * (PLEX) type of 2107 and would refer to product family of ESS (Shark) and
     * model number of 421
     * 
     * These are the currently supported types:
     * NIVolume.MTM_2107_921
     * NIVolume.MTM_2107_A01
     * NIVolume.MTM_2107_A81
     * NIVolume.MTM_2107_A02
     * NIVolume.MTM_2107_A82
     * NIVolume.MTM_2107_A03
     * NIVolume.MTM_2107_A83
     * NIVolume.MTM_2107_A04
     * NIVolume.MTM_2107_A84
     * NIVolume.MTM_2107_A05
     * NIVolume.MTM_2107_A85
     * NIVolume.MTM_2107_A06
     * NIVolume.MTM_2107_A86
     * NIVolume.MTM_2107_A07
     * NIVolume.MTM_2107_A87
     * 
     */
	public abstract int getMTM();

    /**
     * Returns the state of the volume
     * @return The volume's state.
     */
	public abstract int getAccessState();
	
    /**
     * Query the state of the volume in relation to the 
     * state of the data stored on the volume
     * 
     *     * The volume is normal             :  <b>DATA_STATE_NORMAL</b>
     *     * The volume is pinned             :  <b>DATA_STATE_PINNED</b>
     *     * The volume is read only          :  <b>DATA_STATE_READ_ONLY</b>
     *     * One or more extents are fenced   :  <b>DATA_STATE_INACCESSIBLE</b>
     *     * ESE out of space                 :  <b>DATA_STATE_VIRTUAL_SPACE_FAULT</b>
     *     * There are pending writes which may have been lost: 
     *     *    <b>DATA_STATE_INDETERMINATE_DATA_LOSS</b>
     *     * There is data on an extent pool that is being recovered: 
     *     *    <b>DATA_STATE_RANK_REPAIRING</b>
     *     * There is data on an extent pool that has been recreated but 
     *     *      no application data recreated for the extent pool(with this volume in it): 
     *     *    <b>DATA_STATE_RANK_REPAIRED</b>
     *     * The entire storage sever is inaccessible because it is powered off: 
     *     *    <b>DATA_STATE_GLOBAL_INACCESSIBLE</b>
     *     * An access failure was encountered at repower and some/all 
     *     *      storage pools associated with this processor complex are lost : 
     *     *    <b>DATA_STATE_GLOBAL_LOST</b>
     *     * An access failure is encountered at repower and some/all 
     *     *      storage pools associated with this processor complex were lost, 
     *     *      but the volume was on an nvs data inaccessible extent pool: 
     *     *    <b>DATA_STATE_NVS_DATA_INACCESSIBLE</b>
     * 
     * @return The volume's data state
     */
	public abstract int getDataState();
	 
    /**
     * Returns the configuration state of the volume
     * 
     *     * The volume is normal                 :  <b>CONFIGURATION_STATE_NORMAL</b>
     *     * The volume is waiting for configure/delete/merge   :  <b>CONFIGURATION_STATE_PENDING</b>
     *     * The volume is being processed by the configure thread   :  <b>CONFIGURATION_STATE_CONFIGURING</b>
     *     * The volume is being processed by the reconfigure   :  <b>CONFIGURATION_STATE_RECONFIGURING</b>
     *     * The volume is migrating                             :  <b>CONFIGURATION_STATE_MIGRATING</b>
     *     * The volume is being deleted                          :  <b>CONFIGURATION_STATE_DECONFIGURING</b>
     *     * The volume configuring  failed :  <b>CONFIGURATION_STATE_CONFIGURATION_ERROR</b>
     *     * The volume reconfiguring  failed : <b>CONFIGURATION_STATE_RECONFIGURATION_ERROR</b>
     *     * The volume has pending config  :  <b>CONFIGURATION_STATE_CONFIGURATION_PENDING_ERROR</b>
     *     * The volume has migration  error  : <b>CONFIGURATION_STATE_MIGRATION_ERROR</b> 
     *     * The volume has config out of sync  error  : <b>CONFIGURATION_STATE_CONFIGURATION_OUT_OF_SYNC</b> 
     *     * The volume is merging   : <b>CONFIGURATION_STATE_MERGING</b>
     *     * The volume has migration paused   : <b> CONFIGURATION_STATE_MIGRATION_PAUSED</b>
     *     * The volume has migration cancelled   : <b>CONFIGURATION_STATE_MIGRATION_CANCELED</b>
     *     * The volume has transposition error   : <b>CONFIGURATION_STATE_TRANSPOSITION_ERROR</b>
     *     * The volume has deconfiguration error  : <b>CONFIGURATION_STATE_DECONFIGURATION_ERROR</b> 
     * 
     * @return The volume's configuration state
     */
	public abstract int getConfigState();

    /**
     * Returns the extent allocation method of this volume.
     */
	public abstract int getExtentAllocationMethod();

    /**
     * Query the storage allocation method of this
     * volume.  Valid values are
     * STORAGE_ALLOC_METHOD_STANDARD
     * STORAGE_ALLOC_METHOD_TRACK_SE
     * STORAGE_ALLOC_METHOD_EXTENT_SE
     * 
     * @return The storage allocation method of this
     * volume.  Valid values are
     * STORAGE_ALLOC_METHOD_STANDARD
     * STORAGE_ALLOC_METHOD_TRACK_SE
     * STORAGE_ALLOC_METHOD_EXTENT_SE
     * 
     */
    public abstract int getStorageAllocationMethod();
    

    
    /**
     * Set the volume's user assigned name
     * @param userName user assigned name
     */
	public abstract void setUserName(String userName);
	
	/**
	 * This method can only be called for entoned Volumes. The CE can entone a pinned volume 
	 * for test and development purposes. 
	 * @param originalBaseVolumeID id of the original volume owning the pinned space
	 */
	public abstract void setOriginalBaseVolumeID(NIVolumeID originalBaseVolumeID);
	
	
    /**
     * Set the data type of this volume
     * @param dataType type of data the volume will store
     */
	public abstract void setDataType(NIDataType dataType);

    /**
     * Query the write cache mode
     * @return <code>int</code> indicating cache mode.  
     * cache mode should be one of<br><br>
     * NIVolumeCacheType.WRAP_MODE2 or<br>
     * NIVolumeCacheType.WRAP_MODE3
     */
	public abstract int getWriteCacheMode();

    /**
     * Permanently set the write cache mode
     * @param writeCacheMode type of write cache mode
     */
	public abstract void setWriteCacheMode(int writeCacheMode);

    
    /**
     * Returns the error code that is if the volume is in error state.
     */
	public abstract int getErrorCode();
	
    /**
     * Sets the extent allocation method of this volume.
     */
    public abstract void setExtentAllocationMethod(int extentAllocationMethod);

    /**
     * Provides the user the ability to change a volumes extent pool.
     */
    public abstract void setExtentPool(NIExtentPoolID epid);

    /**
     * Capacity requested for the volume, as distinct from getCapacity, which reports the capacity
     * the volume has; the interface does not state the unit for this pair.
     */
    public abstract long getRequestedCapacity();
    
    /**
     * Records a requested capacity; nothing in this interface shows whether getCapacity follows
     * the change.
     */
    public abstract void setRequestedCapacity(long capacity);

    /**
     * Returns the performance group id in which the volume resides.
     */
     public abstract NIPerformanceGroupID getPerformanceGroup();

    /**
     * Sets the performance group id in which the volume resides.
     */
     public abstract void setPerformanceGroup(NIPerformanceGroupID performanceGroup);

     /**
      * Resource group to which the volume belongs, paired with setResourceGroup below.
      */
     public abstract NIResourceGroupID getResourceGroup();

     /**
      * Replaces the resource group of the volume.
      */
     public abstract void setResourceGroup(NIResourceGroupID resourceGroup);
}

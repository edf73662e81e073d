package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

/**
 * A Rank of a subsystem.
 */
public interface NIRank extends NIResource {
    /**
     * All extents are ready for usage and space is available in the rank.
     */
    public static final int CONFIGURATION_STATE_NORMAL = 0;
    /**
     * Rank configuration change in progress.
     */
    public static final int CONFIGURATION_STATE_CONFIGURING = 1;
    /**
     * Resources associated with the rank may not be configured.
     */
    public static final int CONFIGURATION_STATE_UNASSIGNED = 2;
    /**
     * Restrictions on how the rank may be configured exist.
     */
    public static final int CONFIGURATION_STATE_RESERVED = 3;
    /**
     * Rank has been marked for depopulation.
     * No new extents will be allocated from the rank, 
     * they may be released. 
     */
    public static final int CONFIGURATION_STATE_DEPOPULATING = 4;
    /**
     * All extents have been deconfigured and the rank has been decoupled from all rank arrays.
     */
    public static final int CONFIGURATION_STATE_DECONFIGURING = 5;
    /**
     * Errors have been detected in performing the rank configuration changes.
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_ERRORS = 6;
    /**
     * Resources associated with the rank may not be configured and restrictions on how 
     * the rank may be configured exist.
     */
    public static final int CONFIGURATION_STATE_UNASSIGNED_RESERVED = 7;
    /**
     * One or more extents assigned to the rank have been assigned to error extents.
     */
    public static final int CONFIGURATION_STATE_DEPOPULATION_ERROR = 8;
    /**
     * An operation is pending that will depopulate the number of extents and arrays
     * allocated to the rank. Extents will not be reassigned from this rank during the pending operation.
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_PENDING = 9;
    /**
     * A failure occurred during an operation that was pending for this rank.
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_PENDING_ERROR = 0x10;
    /**
     * The rank configuration is out of sync.
     */
    public static final int CONFIGURATION_STATE_CONFIGURATION_OUT_OF_SYNC = 0x0c;
    /**
     * A failure occurred while deconfiguring the rank.
     */
    public static final int CONFIGURATION_STATE_DECONFIGURATION_ERROR = 0x38;


    
    // Rank saturation indicators
    /**
     * Indicates that the rank is not saturated.
     */
    public static final int RANK_SATURATION_NORMAL = 0;
    /**
     * Indicates that the rank is saturated.
     */
    public static final int RANK_SATURATION_SATURATED = 1;
    
    // Pending action indicators
    public static final int PENDING_ACTION_NONE = 0;
    /**
     * Codes for getPendingAction; PENDING_ACTION_NONE (0) means no action is pending.
     */
    public static final int PENDING_ACTION_ASSIGN = 1;
    public static final int PENDING_ACTION_ASSIGN_RESERVED = 2;
    public static final int PENDING_ACTION_FORMAT = 3;

    /**
     * A unique identification for the rank within this subsystem.
     * @return The ID of the rank.
     */
    public NIResourceID getID();
    
    /**
     * Details of ExtentPool.
     * @return The ExtentPool ID.
     */
    public NIExtentPoolID getExtentPoolID();
    
    /**
     * Returned as a String, unlike the numeric sizes and counts below.
     */
    public String getRankSerial();
    
    /**
     * Details of arrays in rank.
     * @return An array of arrayIDs.
     */
    public NIArrayID[] getArrayIDs();      
    
    /**
     * Indicator of rank group.
     * @return The group that contains this rank.
     */
    public int getRankGroup();
    
    /**
     * Extent Type.
     * @return Whether the extent is a fixed block or count key data extent.
     */
    public NIExtentType getExtentType();
    
    /**
     * Number of extents on this rank.
     * @return The number of extents.
     */
    public long getNumExtents();
    
    /**
     * RAID type of this rank.
     * @return The RAID type.
     */
    public NIRaidType getRAIDType();
    
    /**
     * @return the number of wide arrays on this rank.
     */
    public long getNumWideArrays();
    
    /**
     * @return the number of narrow arrays on this rank.
     */
    public long getNumNarrowArrays();
    
    /**
     * Unlike getExtentSize, no unit is given for these three sizes.
     */
    public long getTrackSize();
    
    public long getStripSize();
    
    public long getSizeOfStripe();

    /**
     * For FB, in bytes; for CKD, in number of cylinders
     * @return the size of the extent in bytes for FB and in number of
     * cylinders for CKD devices.
     */
    public long getExtentSize();
    
    /**
     * A separate value from getConfigurationState, whose codes are the CONFIGURATION_STATE
     * constants above; note those run 0 to 9 and then jump to 0x0c, 0x10 and 0x38.
     */
    public int getDataState();
    
    /**
     * This bit field indicates the configuration state of the rank with no distinction 
     * between lss groups of the server. 
     * @return The configuration state information.
     */
    public int getConfigurationState();
    
    /**
     * Error code if rank was not successfully reconfigured; otherwise zero.
     * @return An error code if the reconfiguration did not succeed; otherwise zero.
     */
    public int getErrorCode();
    
    /**
     * Identifier of the encryption group this rank is associated with.
     */
    public NIEncryptionGroupID getEncryptionGroupID();    
    
    /**
     * This bit field indicates the saturation status of the rank. The current lss 
     * capability and the device global memory pool limit the numbers of extents assigned 
     * to a specific rank. If the device is close to the limits, then the saturation 
     * indicator may be modified as follows:
     * <ul>
     * <li> Any extents on the rank are not free extents. </li>
     * <li> The rank has not been added to an extent pool. </li>
     * <li> The most recently configured lss can not configure any more 
     *      extents on a configured rank. </li>
     * </ul>
     * The saturation indicator does not provide an indication that the rank is a target 
     * of a reconfiguration operation. A member of one of the lss pairs may be 
     * in a different saturation state.
     * @return the saturation status of the rank.
     */
    public int getRankSaturation();
    
    /**
     * The most recently requested pending action for the rank. Once started with 
     * a successful response, the pending action remains set until the delivery of an 
     * ACK; subsequent pending actions are rejected.
     * @return the pending action for the rank.
     */
    public int getPendingAction();
    
    /**
     * The extent pool reconfiguration operation in progress for the rank.
     * If the pending action does not correspond to an extent pool 
     * reconfiguration, then the target_pool field is closed.
     * @return a NIExtentPoolID.
     */
    public NIExtentPoolID getTargetExtentPool();
    
    /**
     * Getter for the array of marrays.
     * @return The NIMArrayIDs for the marrays in this rank.
     */
    public NIMArrayID[] getMarrayIDs();
}

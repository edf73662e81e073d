package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;

/**
 * Auxiliary volume resource with capacity, state and logical track threshold settings.
 */
public interface NIAuxVolume extends NIResource {
    /**
     * Values returned by getLogicalTrackStatus. The zero percent value is 10, so do not treat
     * status as a boolean.
     */
    public static final int LOGICAL_TRACK_STATUS_OVER_THRESHOLD = 1;
    public static final int LOGICAL_TRACK_STATUS_UNDER_THRESHOLD = 0;
    public static final int LOGICAL_TRACK_STATUS_ZERO_PERCENT = 10;

    @Override
    public NIResourceID getID();
    public String getUserName();
    public NIExtentPoolID getExtentPool();
    public int getStorageAllocMethod();
    public NIAuxVolumeType getAuxVolumeType();
    /**
     * Usable, allocated and requested capacities are separate values; setCapacityRequested changes
     * only the requested one.
     */
    public long getCapacityUsable();
    public long getCapacityAllocated();
    public long getCapacityRequested();
    public int getDataState();
    /**
     * Configuration state, separate from data state.
     */
    public int getConfigState();
    
    

    /**
     * This method sets the end user specified name, IS may change the user specified name.
     * 
     * @param userName The user specified name of the volume.
     */
    void setUserName(String userName);
    
    /**
     * Gets the virtual rank id of Aux Volume.
     * 
     * @return Virtual Rank Object.
     */
    
    public NIVirtualRankID getVirtualRank();
    /**
     * Gets the collision track threshold status.
     * @return The Logical track collision status of the SE Volume.
     */
    public int getLogicalTrackStatus();
    
    /**
     * Gets the collision track threshold percentage value.
     * @return The Logical track collision threshold percentage value.
     */
    public int getLogicalTrackThreshold();
    

    /**
     * Sets the collision track threshold percentage value.
     * @param trackThreshold Logical track threshold percentage value.
     */
    public void setLogicalTrackThreshold(int trackThreshold);
    
    /**
     * Gets the error code.
     * @return the error code as an Integer value.
     */
    public int getErrorCode();
    
    /**
     * Sets the capacity requested in bytes.
     * @param capacity - the new requested capacity.
     */
    public void setCapacityRequested(long capacity);
}

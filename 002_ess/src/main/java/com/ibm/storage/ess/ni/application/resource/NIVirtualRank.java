package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

/**
 * Implies the Rank Object for logical rank layer
 * 
 * @see <code>NIExtentPool</code> for context (parent)
 * @see <code>NIExtent</code> for detail (children)
 */
public interface NIVirtualRank extends NIResource {

    /** Returns the unambiguous ID of the rank
     * 
     * @return resourceID the unambiguous ID of the rank
     */
    @Override
    public abstract NIResourceID getID();
	
    /** 
     * Returns the extent pool ID to which the virtual rank is assigned
     * 
     * @return the extent pool ID to which the virtual rank is assigned
     */
    public abstract NIExtentPoolID getExtentPoolID();
    
    /** 
     * Returns the rank group ID to which the virtual rank is assigned   
     * 
     * @return the rank group ID to which the virtual rank is assigned   
     */
    public abstract int getRankGroup();
    
    /**
     * Returns the extent type of the rank
     * 
     * @return the extent type of the rank
     */
    public abstract NIExtentType getExtentType();
    
    /** Returns the number of extents on the rank
     *
     * @return the number of extents on the rank 
     */
    public abstract long getNumExtents();
    
    /** Returns the track size of the rank
     *
     * @return the track size of the rank 
     */
    public abstract long getTrackSize();
    
    /** Returns the extent size of the rank
    *   @return the extent size of the rank 
    */
    public abstract long getExtentSize();
    
    /** Returns the data state of the rank
    * 
    * @return the data state of the rank
    */
    public abstract int getDataState();

    /** Returns the auxiliary volume ID of the rank
    *   
    * @return the auxiliary volume ID of the rank
    */
    public abstract NIAuxVolumeID getAuxiliaryVolume();

    /** Returns the configuration state of the rank
    * 
    * @return the configuration state of the rank
    */
    public abstract int getConfigurationState();

    /** 
     * Returns a value indicating the error 
     * state of the rank.
     * 
     * @return a value indicating the error 
     * state of the rank.
     */
    public abstract int getErrorCode();
    
}

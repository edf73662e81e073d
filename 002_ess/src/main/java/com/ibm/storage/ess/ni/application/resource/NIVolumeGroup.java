package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;

/**
 * Implies a volume group object
 */
public interface NIVolumeGroup extends NIResource {

    /**
     * Returns the global unambiguous ID
     */
	@Override
	public abstract NIResourceID getID();
	
    /**
     * Returns the user-assigned volume group name
     */
    public abstract String getUserName();

    /**
     * Returns the volume group type  
     * escon = gets the escon map, ficon = gets the ficon map, fb = gets the Fixed block map
     */    
    public abstract NIVolumeGroupType getType();

    /**
     * Volume map held by this group; the implementation decides which of the map or list views is
     * populated for a given getType.
     */
    public abstract NIVolumeMap getVolumeMap();
    
    /**
     * Volume list view of the group, whose add results use the NIVolumeGroupVolumeList codes.
     */
    public abstract NIVolumeGroupVolumeList getVolumeGroupList();

    /**
     * Sets the user name of the volume group
     * 
     * @param userName
     *            the new user-assigned name of the volume group
     */ 
    public abstract void setUserName(String userName);
    
    /**
     * Replaces the volume map of the group as a whole.
     */
    public abstract void setVolumeMap(NIVolumeMap volumeMap);
    
    /**
     * Replaces the volume list of the group as a whole.
     */
    public abstract void setVolumeGroupList(NIVolumeGroupVolumeList volumeGroupList);

}

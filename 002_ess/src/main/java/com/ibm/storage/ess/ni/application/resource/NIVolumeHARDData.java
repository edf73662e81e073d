package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.Vector;

/**
 * The similarity of the volume data states can be viewed by the contents
 * of the volume's HARD Data. 
 * 
 * The HARD Data is provided as a list of data sets containing 
 * unlike data (typically 1-2 items in the list ) and
 * grouped by the similarities of the data sets.
 */
public interface NIVolumeHARDData extends NIResource {


    /**
     * The HARD data list; the raw Vector carries no element type, so callers cast each entry.
     */
    public abstract Vector getHARDList();
    
    /**
     * Replaces the whole HARD data list.
     */
    public abstract void setHARDList(Vector hardList);

    /**
     * Returns the global unambiguous ID
     */
	@Override
	public abstract NIResourceID getID();
	
}

package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

/** Specifies a volume map for FICON or FB.
 */
public class NIVolumeMap 
	implements Serializable {

    /**
     * Fixed version ID so serialized maps stay compatible while the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    /** Stores volume IDs in the volume map, kept in sorted order.
	 */
	protected Vector volumeList;
	
	/** Creates a <code>NIVolumeMap</code> with no previous volumes
	 * specified in a map.
	 */
	public NIVolumeMap() {
		// Preallocates 256 slots and grows by 256 at a time, matching
		// NIVolumeGroupMap.MAX_VOLUMES.
		volumeList = new Vector(256, 256);
	}
	
	/** Creates a <code>NIVolumeMap</code> object using the NIVolumeID
	 * array provided.
	 */
	public NIVolumeMap(NIVolumeID[] ids) {
	    // A zero-length array still gets a Vector that grows by 256; a null array throws
	    // NullPointerException here.
	    volumeList = new Vector(ids.length, 256);
	    for (int i = 0; i < ids.length; i++) {
	        volumeList.add(ids[i]);
	    }
	    // The array may come in any order and may hold duplicates. Sorting restores the order that
	    // binarySearch in add, remove and contains depends on, but duplicates are kept, which add
	    // itself would never create. NIVolumeID must be Comparable, or this throws
	    // ClassCastException.
	    Collections.sort(volumeList);
	}

	/** Adds a volume to the map at its sorted position, unless it is
	 * already present.
	 * 
	 * @param id the volume to add to the map
	 */
    public void add(NIVolumeID id){
        int insertionIndex;
        // binarySearch returns the index if found, else -(insertion point) - 1.
        insertionIndex = Collections.binarySearch(volumeList, id);
        if (insertionIndex < 0) { 
	    	// Converts the negative result back to the insertion point: a result of -3 gives
	    	// abs(-3 + 1) = 2, so the new ID goes in at index 2 and the list stays sorted.
	    	insertionIndex = Math.abs(insertionIndex+1);
            volumeList.add(insertionIndex, id);
        }
    }

	/** Removes the specified volume from the group.
	 * 
	 * @param id The NIVolumeID to remove from the group
	 */
    public void remove(NIVolumeID id) {
        int returnVal = Collections.binarySearch(volumeList, id);
        if (returnVal >= 0) {
            // Only the first match found is removed, so a duplicate left by the array constructor
            // stays in the list.
            volumeList.remove(returnVal);
        }
    }
    
	/** Returns <CODE>true</CODE> if the specified volume exists in the group.<br>
	 * <CODE>false</CODE> if it does not.
	 * 
	 * @param id the specified volume for the query
	 * @return <CODE>true</CODE> if the specified volume exists in the group.<br>
	 * <CODE>false</CODE> if it does not.
	 */
	public boolean contains(NIVolumeID id){
	    
        if (Collections.binarySearch(volumeList, id) >= 0) {
            return true;
        }
        return false;
    }
	
	/** Gets the number of volumes in the group.
	 * 
	 * @return number of volumes
	 */
	public int size(){
		return volumeList.size();
	}
	
	/** Returns the specified volume group in an array.
	 * 
	 * @return array of NIVolumeID objects
	 */
	public NIVolumeID[] toArray(){
		// The copy is a snapshot; later changes to the map do not affect the returned array.
		NIVolumeID[] ids = new NIVolumeID[volumeList.size()];
		for(int i = 0; i < ids.length; i++) {
			ids[i] = (NIVolumeID) volumeList.get(i);
		}
		return ids;
	}
}

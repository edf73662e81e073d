package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/** Subinterface of <code>NIVolumeGroupVolumeList</code> that supports
 * SCSI-specific methods.
 */
public interface NIVolumeGroupSCSI 
        extends NIVolumeGroupVolumeList {
	
	/** If getLunID(volID) returns this number, the volume does not exist in the group.*/
	public static final int VOL_DOES_NOT_EXIST = -1;
	
	/** Returns the LUN ID if the specified volume exists in this volume group.  If it
	 * does not exist, the return value is <code>VOL_DOES_NOT_EXIST</code>.
	 * 
	 * @param volumeID the volume to query
	 * @return -1(<code>VOL_DOES_NOT_EXIST</code>) or the LUN ID of the volume
	 */
	public abstract int getLunID(NIVolumeID volumeID);
	
	/** From a LUN ID, this method will return the corresponding NIVolumeID if it
	 * exists in some volume group.
	 * 
	 * @param lunID LUN ID 
	 * @return corresponding NIVolumeID if it exists in some volume group but
	 * null if it does not exist
	 */
	public abstract NIVolumeID getVolume(int lunID);
	
	/** Gets the LUN IDs of all volumes in the group, in an array.
	 * 
	 * @return an array of all LUN IDs, in no particular order 
	 */
    public abstract int[] getLunIDsOfVolsInGroup();
      
     /** Returns a vector consisting of LunIdAndVolume objects.
	 * 
	 * @return a vector of Lun ID and volume objects
	 */
	public abstract Vector getVolsAndLunIDsInGroup();
}

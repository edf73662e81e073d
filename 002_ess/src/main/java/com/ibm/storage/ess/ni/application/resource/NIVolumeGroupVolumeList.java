package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Vector;

/** A base volume list interface that specifies basic methods to
 * manage existing volumes in a volume mask or volume map.
 */
public interface NIVolumeGroupVolumeList 
        extends Serializable {
	
	/** The specified volume did not appear to get added to volume list.
	 */
	public static final int UNKNOWN_FAILURE = 0x0000;
	
	/** Specifies that the volume was successfully added to the volume list.
	 */
	public static final int SUCCESS = 0x0001;
	
	/** The number of volumes in the list is already at the maximum 
	 * allowable number specified by the implementation.
	 */	
	public static final int MAX_REACHED = 0x0002;
	
	/** The parameter passed was null.
	 */
	public static final int NULL_PARAMETER = 0x0003;

	/** Adds a volume to the volume group.
	 * 
	 * @param volumeID the volume to add to the map
	 * @return one of these values:<br>
	 * <code>UNKNOWN_FAILURE</code><br>
	 * <code>SUCCESS</code><br>
	 * <code>MAX_REACHED</code><br>
	 * <code>NULL_PARAMETER</code>
	 */
	public int add(NIVolumeID volumeID);
	
	/** Removes the specified volume from the volume group.
     * @return <CODE>true</CODE> if removed volume<br>
     * <CODE>false</CODE> otherwise
	 */
	public boolean remove(NIVolumeID volumeID);
	
	/** Returns <CODE>true</CODE> if the volume exists in the group.<br>
	 * <CODE>false</CODE> if it does not.
	 */
	public boolean contains(NIVolumeID volumeID);
	
	/** Returns the NUMBER of volumes in the group.
	 */
	public int size();

	/** Returns a Vector of the volumes in this volume group.
	 * 
	 * @return Vector of NIVolumeIDs
	 */
	public Vector getVolumesInVolumeGroup();
}

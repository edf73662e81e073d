package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * <code>NIVolumeGroupMapImpl</code> is the implementation class of the <code>NIVolumeGroupMap</code> interface.
 * 
 * 
 */
public class NIVolumeGroupMapImpl extends NIVolumeGroupVolumeListImpl implements NIVolumeGroupMap {

    private static final long serialVersionUID = 6950264445164264752L;

    /***********************************/
    /** CONSTRUCTOR - EMPTY MAP **/
    /***********************************/

    public NIVolumeGroupMapImpl() {
	// The list is always kept at 256 slots, and the slot index is the LUN ID. Empty slots hold
	// null.
	super(256);
	// Initialize the vector with the correct size
	for (int i = 0; i < 256; i++) {
	    volumeList.add(null);
	}
    }

    /**********************************************/
    /** CONSTRUCTOR - POPULATED VOLUME MAP **/
    /**********************************************/

    /**
     * Constructor for a non-empty volume map. The associated <code>NIVolumeID</code>'s will be set to correspond with
     * their list index. In this case the input is expected to correspond with the numbers which will be mapped within
     * the mask, as opposed to the definition of the initial creation
     * 
     * @param volumeIDs
     *            The array of <code>NIVolumeID</code> associated with the masking
     * @throws NIParameterInvalidServerException
     *             Exception that will be thrown if the input array is greater than 256 or contains a duplicate volume
     */
    public NIVolumeGroupMapImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	super(256);
	// Throws before anything is added, so an oversized array is rejected as a whole.
	if (volumeIDs.length > 256) {
	    throw new NIParameterInvalidServerException(2, volumeIDs,
		    "Number of volumes supplied, " + volumeIDs.length + ", is greater than max allowed"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	for (int i = 0; i < volumeIDs.length; i++) {
	    // Null entries are allowed and leave a gap at that index. A repeated non-null volume
	    // throws.
	    if (volumeIDs[i] != null && volumeList.indexOf(volumeIDs[i]) != -1) {
		throw new NIParameterInvalidServerException(2, volumeIDs,
			"Duplicate volume supplied: " + volumeIDs[i]); //$NON-NLS-1$
	    }
	    volumeList.add(volumeIDs[i]);
	}
	// Pads the list to 256 slots, so {A, null, B} puts A at index 0, B at index 2, and nulls up to
	// index 255.
	int diff = 256 - volumeIDs.length;
	for (int i = 0; i < diff; i++) {
	    volumeList.add(null);
	}
    }

    /*********************************************************************************************/
    /** METHOD - ADD A VOLUME TO THE MAP **/
    /*********************************************************************************************/

    /**
     * Returns adds the volume to the lowest available LUN ID in the map, either filling in a gap or appending to the
     * end if no gaps exist. Each call to this method adds one volume into the mask. No volumes will be added more than
     * once.
     * 
     * @param volumeID
     *            The next volume to be added to the map
     * @return A return code, detailing what, if any, problems are encountered by the attempt to add the volume. This
     *         attempt does not check any of the other masks or methods, and will not change any of the state on the
     *         server
     *         <p>
     *         Possible return codes are:
     *         <ul>
     *         <li>1 - Return code if the volume is successfully added to the map
     *         <li>2 - Return code if the map already contains 256 volumes. The volume
     *         will not be added to the map
     *         <li>3 - Return code if the supplied NIVolumeID is null
     *         </ul>
     */
    public synchronized int add(NIVolumeID volumeID) {
	int retVal = 1;
	// size() counts non-null slots only, so a map with gaps can still accept volumes.
	if (size() < 256) {
	    if (volumeID != null) {
		int index = volumeList.indexOf(volumeID);
		// A volume already present is left where it is and still returns 1.
		if (index == -1) {
		    // There is always a null slot here, because size() is below 256 and the list holds 256
		    // slots.
		    index = volumeList.indexOf(null);
		    volumeList.setElementAt(volumeID, index);
		}
	    } else {
		retVal = 3;
	    }
	} else {
	    retVal = 2;
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - REMOVE A VOLUME FROM THE MAP **/
    /******************************************************/

    /**
     * Removes the provided volume from the map if it is present. Note that if it is removed, the map is not compressed
     * in any way.
     * 
     * @param volumeID
     *            The ID of the volume to remove from the map
     * @return True if the volume is removed or if it did not exist, false if the supplied ID is null
     */
    public synchronized boolean remove(NIVolumeID volumeID) {
	// A missing volume still returns true. Only a null argument returns false.
	boolean retVal = true;
	if (volumeID != null) {
	    int index = volumeList.indexOf(volumeID);
	    if (index >= 0) {
		volumeList.setElementAt(null, index);
	    }
	} else {
	    retVal = false;
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - CHECK IF A VOLUME IS IN THE MAP **/
    /******************************************************/

    /**
     * Tests whether a supplied volume identifier is contained within the map.
     * 
     * @param volID
     *            The volume ID for which to search
     * @return True if the volume is in the list, false if it is not in the list
     */
    public synchronized boolean contains(NIVolumeID volID) {
	boolean retVal = false;
	if (volID != null) {
	    retVal = volumeList.contains(volID);
	}
	return retVal;
    }

    /*************************************************************/
    /** METHOD - GET NUMBER OF VOLUMES IN THE MAP **/
    /*************************************************************/

    /**
     * Gets the current number of volumes within the mapping
     * 
     * @return The current number of volumes in the mapping
     */
    public synchronized int size() {
	int size = 0;
	for (int i = 0; i < volumeList.size(); i++) {
	    if (volumeList.get(i) != null) {
		size++;
	    }
	}
	return size;
    }

    /***********************************************************************************************/
    /** METHOD - COMPRESS MAP - REMOVE ANY "GAPS" IN THE MAPPING CAUSED BY REMOVAL OF A VOLUME **/
    /***********************************************************************************************/

    public synchronized void compressMap() {
	// Removes from the end backwards so that removals do not shift indexes still to be checked.
	// The surviving volumes move to lower LUN IDs, keeping their order.
	for (int i = volumeList.size() - 1; i >= 0; i--) {
	    if (volumeList.get(i) == null) {
		volumeList.remove(i);
	    }
	}
	// Pads back to 256 slots. For example, {A, null, B} becomes {A, B, null, ...}.
	int diff = 256 - volumeList.size();
	for (int i = 0; i < diff; i++) {
	    volumeList.add(null);
	}
    }

    /********************************************************/
    /** METHOD - GET CONTENTS OF MAP **/
    /********************************************************/

    /**
     * Gets the contents of the map as a Vector of NIVolumeID objects
     * 
     * @return The contents of the map
     */
    public synchronized Vector getMapContents() {
	// Clone before returning, so caller can't alter map
	return (Vector) volumeList.clone();
    }

    /**
     * Returns volumes in LUN order with the gaps skipped, so an element's position is not its LUN
     * ID.
     */
    public synchronized Vector getVolumesInVolumeGroup() {
	Vector volumes = new Vector(size());
	for (int i = 0; i < volumeList.size(); i++) {
	    Object volume = volumeList.get(i);
	    if (volume != null) {
		volumes.add(volume);
	    }
	}
	return volumes;
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroupMapImpl: ["); //$NON-NLS-1$	
	buffer.append(super.toString());
	buffer.append("]"); //$NON-NLS-1$
	return buffer.toString();
    }
}

package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * <code>NIVolumeGroupVolumeListImpl</code> is the implementation class of the <code>NIVolumeGroupVolumeList</code>
 * interface. It keeps the volumes of a group in the order they were added, each volume at most once, with no upper
 * limit; the mask and map subclasses add their own limits and slot rules.
 * 
 * 
 */
public class NIVolumeGroupVolumeListImpl implements NIVolumeGroupVolumeList {

    private static final long serialVersionUID = -2871339582365473125L;

    /**
     * The volumes of the group. The map subclasses keep it at 256 slots with null for an empty slot.
     */
    protected Vector volumeList;

    /***********************************/
    /** CONSTRUCTOR - EMPTY LIST **/
    /***********************************/

    public NIVolumeGroupVolumeListImpl() {
	volumeList = new Vector();
    }

    /**
     * Constructor for an empty list whose storage is sized for <code>initialCapacity</code> volumes.
     * 
     * @param initialCapacity
     *            The number of volumes the list is sized for
     */
    public NIVolumeGroupVolumeListImpl(int initialCapacity) {
	volumeList = new Vector(initialCapacity);
    }

    /**********************************************/
    /** CONSTRUCTOR - POPULATED VOLUME LIST **/
    /**********************************************/

    /**
     * Constructor for a non-empty volume list. The volumes keep the order of the array; null entries are skipped.
     * 
     * @param volumeIDs
     *            The array of <code>NIVolumeID</code> in the list
     * @throws NIParameterInvalidServerException
     *             Exception that will be thrown if the array contains a duplicate volume
     */
    public NIVolumeGroupVolumeListImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	volumeList = new Vector(volumeIDs.length);
	for (int i = 0; i < volumeIDs.length; i++) {
	    if (volumeIDs[i] != null) {
		if (volumeList.contains(volumeIDs[i])) {
		    throw new NIParameterInvalidServerException(2, volumeIDs,
			    "Duplicate volume supplied: " + volumeIDs[i]); //$NON-NLS-1$
		}
		volumeList.add(volumeIDs[i]);
	    }
	}
    }

    /*********************************************************************************************/
    /** METHOD - ADD A VOLUME TO THE LIST **/
    /*********************************************************************************************/

    /**
     * Adds the volume to the end of the list. A volume already in the list is left where it is.
     * 
     * @param volumeID
     *            The volume to be added
     * @return <code>SUCCESS</code> if the volume is in the list afterwards, <code>NULL_PARAMETER</code> if the supplied
     *         ID is null
     */
    public synchronized int add(NIVolumeID volumeID) {
	int retVal = SUCCESS;
	if (volumeID != null) {
	    if (!volumeList.contains(volumeID)) {
		volumeList.add(volumeID);
	    }
	} else {
	    retVal = NULL_PARAMETER;
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - REMOVE A VOLUME FROM THE LIST **/
    /******************************************************/

    /**
     * Removes the provided volume from the list.
     * 
     * @param volumeID
     *            The ID of the volume to remove
     * @return True if the volume was in the list and is removed, false if it was not in the list or the ID is null
     */
    public synchronized boolean remove(NIVolumeID volumeID) {
	boolean retVal = false;
	if (volumeID != null) {
	    retVal = volumeList.remove(volumeID);
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - CHECK IF A VOLUME IS IN THE LIST **/
    /******************************************************/

    public synchronized boolean contains(NIVolumeID volumeID) {
	boolean retVal = false;
	if (volumeID != null) {
	    retVal = volumeList.contains(volumeID);
	}
	return retVal;
    }

    /*************************************************************/
    /** METHOD - GET NUMBER OF VOLUMES IN THE LIST **/
    /*************************************************************/

    public synchronized int size() {
	return volumeList.size();
    }

    /********************************************************/
    /** METHOD - GET CONTENTS OF THE LIST **/
    /********************************************************/

    /**
     * Gets the volumes of the list, in list order, as a Vector of NIVolumeID objects.
     * 
     * @return A copy of the list, so the caller can't alter it
     */
    public synchronized Vector getVolumesInVolumeGroup() {
	return (Vector) volumeList.clone();
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	StringBuffer buffer = new StringBuffer();
	Vector volumes = getVolumesInVolumeGroup();
	// With more than 8 volumes only the count is printed, to keep the output short.
	if (volumes.size() > 8) {
	    buffer.append(volumes.size()).append(" volumes in list"); //$NON-NLS-1$
	} else {
	    for (int x = 0; x < volumes.size(); x++) {
		buffer.append(volumes.elementAt(x));
		if ((x + 1) < volumes.size()) {
		    buffer.append(", "); //$NON-NLS-1$
		}
	    }
	}
	return buffer.toString();
    }
}

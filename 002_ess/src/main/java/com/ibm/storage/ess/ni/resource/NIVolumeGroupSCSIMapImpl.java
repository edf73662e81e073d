package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupLunIdAndVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * <code>NIVolumeGroupSCSIMapImpl</code> is the implementation class of the <code>NIVolumeGroupSCSIMap</code>
 * interface.
 * 
 * 
 */
public class NIVolumeGroupSCSIMapImpl extends NIVolumeGroupMapImpl implements NIVolumeGroupSCSIMap {

    private static final long serialVersionUID = 4201819341160740508L;

    /***********************************/
    /** CONSTRUCTOR - EMPTY MAP **/
    /***********************************/

    public NIVolumeGroupSCSIMapImpl() {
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
    public NIVolumeGroupSCSIMapImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	// Gets the 256-slot layout, the size limit and the duplicate checks from NIVolumeGroupMapImpl.
	super(volumeIDs);
    }

    /*********************************************************************************************/
    /** METHOD - ADD A VOLUME TO THE MAP **/
    /*********************************************************************************************/

    /**
     * Returns adds the volume to the list at the supplied <code>hostLun</code>. Each call to this method adds one
     * volume into the mask. No volumes will be added more than once.
     * 
     * @param volumeID
     *            The next volume to be added to the map
     * @param hostLun
     *            The host LUN ID of the volume
     * @return A return code, detailing what, if any, problems are encountered by the attempt to add the volume. This
     *         attempt does not check any of the other masks or methods, and will not change any of the state on the
     *         server
     *         <p>
     *         Possible return codes are:
     *         <ul>
     *         <li>1 - Return code if the volume is successfully added to the map
     *         <li>4 - Return code if the supplied LUN ID is greater than
     *         255 or less than zero
     *         <li>5 - Return code if the supplied LUN ID is already occupied
     *         <li>6 - Return code if the supplied <code>NIVolumeID</code>
     *         already exists in another LUN ID (no mapping is made by this method)
     *         <li>3 - Return code if the supplied NIVolumeID is null
     *         </ul>
     */
    public synchronized int add(NIVolumeID volumeID, int hostLun) {
	int retVal = 1;
	// make sure the volume isn't null
	if (volumeID != null) {
	    // check validity of lun ID
	    if (hostLun < 0 || hostLun >= 256) {
		// The range is checked before volumeList.get, so an index outside 0 to 255 never reaches
		// the list.
		retVal = 4;
	    }
	    // check to see if the lun ID is occupied
	    else if (volumeList.get(hostLun) == null) {
		// check to see that this volume isn't already in the list
		if (volumeList.indexOf(volumeID) == -1) {
		    // add lun-volume mapping
		    volumeList.setElementAt(volumeID, hostLun);
		} else {
		    retVal = 6;
		}
	    } else {
		retVal = 5;
	    }
	} else {
	    retVal = 3;
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - GET LUN ID FOR SPECIFIED VOLUME **/
    /******************************************************/

    /**
     * This method returns the LUN ID giving access to the volume represented by the supplied <code>volumeID</code>.
     * 
     * @param volumeID
     *            The volume for which the LUN ID corresponds
     * @return The host LUN ID corresponding to the volume, or -1 if no such entry exists
     */
    public synchronized int getLunID(NIVolumeID volumeID) {
	int retVal = -1;
	if (volumeID != null) {
	    // The index of the volume is its LUN ID. indexOf returns -1 when the volume is absent.
	    retVal = volumeList.indexOf(volumeID);
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - GET VOLUME AT SPECIFIED LUN ID **/
    /******************************************************/

    public synchronized NIVolumeID getVolume(int lunID) {
	NIVolumeID vol = null;
	// LUN IDs outside 0 to 255 return null, the same as an empty slot.
	if (lunID >= 0 && lunID < 256) {
	    vol = (NIVolumeID) volumeList.get(lunID);
	}
	return vol;
    }

    /******************************************************/
    /** METHOD - GET LUN IDS OF VOLUMES IN GROUP **/
    /******************************************************/

    /**
     * This method returns an array of ints representing the LUN IDs of the volumes in this SCSI map
     */
    public synchronized int[] getLunIDsOfVolsInGroup() {
	// Sized by size(), which counts exactly the non-null slots that the loop fills.
	int[] luns = new int[size()];
	int idx = 0;
	for (int i = 0; i < volumeList.size(); i++) {
	    if (volumeList.get(i) != null) {
		luns[idx++] = i;
	    }
	}
	return luns;
    }

    /******************************************************/
    /** METHOD - GET LUN IDs AND VOLUMES IN GROUP **/
    /******************************************************/

    /**
     * This method returns a Vector containing NIVolumeGroupLunIdAndVolume objects representing the LUN IDs for volumes
     * in this SCSI Map
     */
    public synchronized Vector getVolsAndLunIDsInGroup() {
	Vector vols = new Vector(size());
	for (int i = 0; i < volumeList.size(); i++) {
	    NIVolumeID vol = (NIVolumeID) volumeList.get(i);
	    if (vol != null) {
		vols.add(new NIVolumeGroupLunIdAndVolumeImpl(vol, i));
	    }
	}
	return vols;
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroupSCSIMapImpl: ["); //$NON-NLS-1$
	Vector volAndLunID = getVolsAndLunIDsInGroup();
	// With more than 8 volumes only the count is printed, to keep the output short.
	if (volAndLunID.size() > 8) {
	    buffer.append(volAndLunID.size()).append(" volumes in list"); //$NON-NLS-1$
	} else {
	    for (int x = 0; x < volAndLunID.size(); x++) {
		NIVolumeGroupLunIdAndVolume nilunid = (NIVolumeGroupLunIdAndVolume) volAndLunID.elementAt(x);
		buffer.append(nilunid.getVolumeID()).append(" at LUN ID ").append(nilunid.getLunID()); //$NON-NLS-1$
		if ((x + 1) < volAndLunID.size()) {
		    buffer.append(", "); //$NON-NLS-1$
		}
	    }
	}
	buffer.append("]"); //$NON-NLS-1$
	return buffer.toString();
    }
}

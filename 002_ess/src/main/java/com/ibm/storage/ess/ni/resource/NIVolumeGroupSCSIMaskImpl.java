package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMask;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * <code>NIVolumeGroupSCSIMaskImpl</code> is the implementation class of the <code>NIVolumeGroupSCSIMask</code>
 * interface.
 * <p>
 * A mask has no LUN slots: the LUN ID of a volume follows from the volume ID itself, 0x40LL40VV for LSS LL and
 * volume VV (the same form <code>NIHostVolumeMap</code> uses for masks).
 * 
 * 
 */
public class NIVolumeGroupSCSIMaskImpl extends NIVolumeGroupMaskImpl implements NIVolumeGroupSCSIMask {

    private static final long serialVersionUID = -5384706413370918562L;

    /**
     * LUN ID base of a masked volume; the LSS number goes in bits 16 to 23 and the volume number in the low byte.
     */
    private static final int BASE_LUN_ID = 0x40004000;

    public NIVolumeGroupSCSIMaskImpl() {
    }

    public NIVolumeGroupSCSIMaskImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	// Gets the ordering, the duplicate check and the size limit from NIVolumeGroupMaskImpl.
	super(volumeIDs);
    }

    /**
     * The LUN ID a volume has in a mask.
     */
    private static int toLunID(NIVolumeID volumeID) {
	return BASE_LUN_ID | (volumeID.getLSS().getLSSNumber() << 16) | volumeID.getVolNumber();
    }

    /******************************************************/
    /** METHOD - GET LUN ID FOR SPECIFIED VOLUME **/
    /******************************************************/

    /**
     * This method returns the LUN ID giving access to the volume represented by the supplied <code>volumeID</code>.
     * 
     * @param volumeID
     *            The volume for which the LUN ID corresponds
     * @return The host LUN ID corresponding to the volume, or -1 if the volume is not in the mask
     */
    public synchronized int getLunID(NIVolumeID volumeID) {
	int retVal = VOL_DOES_NOT_EXIST;
	if (volumeID != null && volumeList.contains(volumeID)) {
	    retVal = toLunID(volumeID);
	}
	return retVal;
    }

    /******************************************************/
    /** METHOD - GET VOLUME AT SPECIFIED LUN ID **/
    /******************************************************/

    public synchronized NIVolumeID getVolume(int lunID) {
	for (int i = 0; i < volumeList.size(); i++) {
	    NIVolumeID vol = (NIVolumeID) volumeList.get(i);
	    if (toLunID(vol) == lunID) {
		return vol;
	    }
	}
	return null;
    }

    /******************************************************/
    /** METHOD - GET LUN IDS OF VOLUMES IN GROUP **/
    /******************************************************/

    public synchronized int[] getLunIDsOfVolsInGroup() {
	int[] luns = new int[volumeList.size()];
	for (int i = 0; i < volumeList.size(); i++) {
	    luns[i] = toLunID((NIVolumeID) volumeList.get(i));
	}
	return luns;
    }

    /******************************************************/
    /** METHOD - GET LUN IDs AND VOLUMES IN GROUP **/
    /******************************************************/

    public synchronized Vector getVolsAndLunIDsInGroup() {
	Vector vols = new Vector(volumeList.size());
	for (int i = 0; i < volumeList.size(); i++) {
	    NIVolumeID vol = (NIVolumeID) volumeList.get(i);
	    vols.add(new NIVolumeGroupLunIdAndVolumeImpl(vol, toLunID(vol)));
	}
	return vols;
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroupSCSIMaskImpl: ["); //$NON-NLS-1$
	buffer.append(super.toString());
	buffer.append("]"); //$NON-NLS-1$
	return buffer.toString();
    }
}

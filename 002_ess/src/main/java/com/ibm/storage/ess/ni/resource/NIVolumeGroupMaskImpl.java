/*
 * Volume group volume list that is capped at 65280 (256 * 255) volumes. The array constructor
 * hands the array to the superclass first, and only then rejects an array that is too long. Once
 * the cap is reached, add returns 2 instead of delegating.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMask;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * <code>NIVolumeGroupMaskImpl</code> is the implementation class of the <code>NIVolumeGroupMask</code> interface.
 * 
 * 
 */
public class NIVolumeGroupMaskImpl extends NIVolumeGroupVolumeListImpl implements NIVolumeGroupMask {

    private static final long serialVersionUID = -3653699556191682850L;

    public NIVolumeGroupMaskImpl() {
    }

    public NIVolumeGroupMaskImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	super(volumeIDs);
	if (volumeIDs.length > 256 * 255) {
	    throw new NIParameterInvalidServerException(2, volumeIDs,
		    "Number of volumes supplied, " + volumeIDs.length + ", is greater than max allowed"); //$NON-NLS-1$ //$NON-NLS-2$
	}
    }

    public synchronized int add(NIVolumeID volumeID) {
	int retVal = 1;
	// Below the cap, the superclass return code is passed through unchanged.
	if (size() < 65280) {
	    retVal = super.add(volumeID);
	} else {
	    retVal = 2;
	}
	return retVal;
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	// Wraps the superclass text in this class's name prefix and a closing bracket.
	StringBuffer buffer = new StringBuffer("NIVolumeGroupMaskImpl: ["); //$NON-NLS-1$	
	buffer.append(super.toString());
	buffer.append("]"); //$NON-NLS-1$
	return buffer.toString();
    }
}

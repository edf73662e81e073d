package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupEsconFiconMask;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * <code>NIVolumeGroupEsconFiconMaskImpl</code> is the implementation class of the
 * <code>NIVolumeGroupEsconFiconMask</code> interface.
 * 
 * 
 */
public class NIVolumeGroupEsconFiconMaskImpl extends NIVolumeGroupMaskImpl implements NIVolumeGroupEsconFiconMask {

    private static final long serialVersionUID = 7719542310858230946L;

    public NIVolumeGroupEsconFiconMaskImpl() {
    }

    public NIVolumeGroupEsconFiconMaskImpl(NIVolumeID[] volumeIDs) throws NIParameterInvalidServerException {
	// Gets the ordering, the duplicate check and the size limit from NIVolumeGroupMaskImpl.
	super(volumeIDs);
    }

    /********************************************************/
    /** TO STRING **/
    /********************************************************/
    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroupEsconFiconMaskImpl: ["); //$NON-NLS-1$
	buffer.append(super.toString());
	buffer.append("]"); //$NON-NLS-1$
	return buffer.toString();
    }
}

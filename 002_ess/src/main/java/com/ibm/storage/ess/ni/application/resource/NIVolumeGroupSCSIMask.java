package com.ibm.storage.ess.ni.application.resource;

/** Subinterface of <code>NIVolumeGroupSCSI</code> and
 * <code>NIVolumeGroupMask</code> that supports SCSI-specific
 * mask-specific methods.
 */
public interface NIVolumeGroupSCSIMask 
        extends NIVolumeGroupSCSI, NIVolumeGroupMask {

}

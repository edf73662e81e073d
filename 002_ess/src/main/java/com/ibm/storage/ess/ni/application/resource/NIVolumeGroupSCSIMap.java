package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/** Subinterface of <code>NIVolumeGroupSCSI</code> and
 * <code>NIVolumeGroupMap</code> that supports SCSI-specific
 * map-specific methods.
 */
public interface NIVolumeGroupSCSIMap 
        extends NIVolumeGroupSCSI, NIVolumeGroupMap {
	
	/** Constant to indicate that the slot of LUN had chosen is invalid for ESS
	 */
	public static final int INVALID_SLOT = 0x0004;
	
	/** Constant to indicate that the slot of LUN had chosen is being used.
	 */
	public static final int SLOT_USED = 0x0005;
	
	/**Constant to indicate that the volume exists in volume group
	 */
	public static final int DUPLICATE_VOL = 0x0006;
	
	/** Adds a volume to the map with the specified LUN ID.
	 * 
	 * @param volumeID the volume to add to the map
	 * @param lunID the LUN ID to which the volume corresponds
	 * @return one of these values:<br>
	 * <code>UNKNOWN_FAILURE</code><br>
	 * <code>SUCCESS</code><br>
	 * <code>MAX_REACHED</code><br>
	 * <code>NULL_PARAMETER</code><br>
	 * <code>INVALID_SLOT</code>
     * <code>SLOT_USED</code>
     * <code>DUPLICATE_VOL</code>
	 */
	public int add(NIVolumeID volumeID, int lunID);
}

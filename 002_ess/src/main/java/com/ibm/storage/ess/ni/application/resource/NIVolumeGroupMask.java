package com.ibm.storage.ess.ni.application.resource;

/** Specifies a volume mask used for ES/FICON or SCSI.
 */
public interface NIVolumeGroupMask 
		extends NIVolumeGroupVolumeList {
	
	/** The maximum allowable number of volumes in a mask.*/
	public static final int MAX_VOLUMES = 256 * 255;
}

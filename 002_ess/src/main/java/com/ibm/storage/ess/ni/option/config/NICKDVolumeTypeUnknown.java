/*
 * Option for an unknown CKD volume type; its shared instance reports zero for both the MTM value
 * and the cylinder count.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeTypeUnknown
 * 
 * Indicates volume being used as an unknown volume type.
 * 
 *
 */
public class NICKDVolumeTypeUnknown extends NICKDVolumeType {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike NICKDBaseCUTypeUnknown, this unknown type has a shared Option field, so the factory
	 * returns it directly.
	 */
	public static final NICKDVolumeTypeUnknown Option = new NICKDVolumeTypeUnknown();
	private static final int mtm = 0;
	private static final long storageCylinder = 0;
	
	private NICKDVolumeTypeUnknown() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}

}

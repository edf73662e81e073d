/*
 * Option for a custom 3390 CKD volume; it reports MTM 42 and 3339 cylinders, the same values as
 * NICKDVolumeType3390Mod3.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeType3390Custom
 * 
 * Indicates volume being used as a custom 3390 volume.
 * 
 *
 */
public class NICKDVolumeType3390Custom extends NICKDVolumeType {
	
	private static final long serialVersionUID = 1L;
	public static final NICKDVolumeType3390Custom Option = new NICKDVolumeType3390Custom();
	/**
	 * Identical to the 3390 Model 3 value, so only the class identity tells these two options
	 * apart.
	 */
	private static final int mtm = 42;
	private static final long storageCylinder = 3339L;
	
	private NICKDVolumeType3390Custom() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}
}

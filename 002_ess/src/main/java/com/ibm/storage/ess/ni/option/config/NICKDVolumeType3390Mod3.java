/*
 * Option for a 3390 Model 3 CKD volume; its single shared instance reports the fixed MTM value 42
 * and 3339 cylinders.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeType3390Mod3
 * 
 * Indicates volume being used as a 3390 Model 3 volume.
 * 
 *
 */
public class NICKDVolumeType3390Mod3 extends NICKDVolumeType {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance handed out by NIConfigOptionFactory.getOption; the private constructor
	 * blocks ordinary construction anywhere else.
	 */
	public static final NICKDVolumeType3390Mod3 Option = new NICKDVolumeType3390Mod3();
	private static final int mtm = 42;
	private static final long storageCylinder = 3339L;
	
	private NICKDVolumeType3390Mod3() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}
}

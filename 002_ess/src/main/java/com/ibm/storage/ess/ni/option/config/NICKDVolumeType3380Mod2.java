/*
 * Option for a 3380 Model 2 CKD volume; its single shared instance reports the fixed MTM value 40
 * and 2226 cylinders.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeType3380Mod2
 * 
 * Indicates volume being used as a 3380 Model 2 volume.
 * 
 *
 */
public class NICKDVolumeType3380Mod2 extends NICKDVolumeType {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance handed out by NIConfigOptionFactory.getOption; the private constructor
	 * blocks ordinary construction anywhere else.
	 */
	public static final NICKDVolumeType3380Mod2 Option = new NICKDVolumeType3380Mod2();
	private static final int mtm = 40;
	private static final long storageCylinder = 2226L;
	
	private NICKDVolumeType3380Mod2() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}
}

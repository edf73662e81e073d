/*
 * Option for a 3390 Model 9 CKD volume; its single shared instance reports the fixed MTM value 43
 * and 10017 cylinders.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeType3390Mod9
 * 
 * Indicates volume being used as a 3390 Model 9 volume.
 * 
 *
 */
public class NICKDVolumeType3390Mod9 extends NICKDVolumeType {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance handed out by NIConfigOptionFactory.getOption; the private constructor
	 * blocks ordinary construction anywhere else.
	 */
	public static final NICKDVolumeType3390Mod9 Option = new NICKDVolumeType3390Mod9();
	private static final int mtm = 43;
	private static final long storageCylinder = 10017L;
	
	private NICKDVolumeType3390Mod9() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}
}

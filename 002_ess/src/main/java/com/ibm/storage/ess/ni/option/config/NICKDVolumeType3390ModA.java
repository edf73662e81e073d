/*
 * Option for a 3390 Model A CKD volume; it reports MTM 44 with the same 3339 cylinders as the 3390
 * Model 3 option.
 */
package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDVolumeType3390ModA
 * 
 * Indicates volume being used as a 3390 Model A volume.
 * 
 *
 */
public class NICKDVolumeType3390ModA extends NICKDVolumeType {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance handed out by NIConfigOptionFactory.getOption; the private constructor
	 * blocks ordinary construction anywhere else.
	 */
	public static final NICKDVolumeType3390ModA Option = new NICKDVolumeType3390ModA();
	private static final int mtm = 44;
	private static final long storageCylinder = 3339L;
	
	private NICKDVolumeType3390ModA() {}

	@Override
	public int getMTMValue() {
		return mtm;
	}

	@Override
	public long getStorageCylinder() {
		return storageCylinder;
	}
}

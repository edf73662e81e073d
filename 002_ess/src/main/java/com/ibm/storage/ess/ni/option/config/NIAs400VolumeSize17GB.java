package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize17GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 17 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize17GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 17.54d;
	private static final double storageBinaryGB = 16.34d;
	/**
	 * The block count times 512 bytes gives the binary size: 34275328 * 512 / 2^30 is about 16.34.
	 */
	private static final long storageBlock = 34275328L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 12;
	private static final int mtmUnprotected = 13;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize17GB Option = new NIAs400VolumeSize17GB();
	
	private NIAs400VolumeSize17GB() {}
	
	@Override
	public double getStorageDecimalGB() {
		return storageDecimalGB;
	}
	
	@Override
	public double getStorageBinaryGB() {
		return storageBinaryGB;
	}
	
	@Override
	public long getStorageBlock() {
		return storageBlock;
	}
	
	@Override
	public int getMTMProtectedValue() {
		return mtmProtected;
	}
	
	@Override
	public int getMTMUnprotectedValue() {
		return mtmUnprotected;
	}
}

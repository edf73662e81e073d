package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize72GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 72 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize72GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 70.56d;
	private static final double storageBinaryGB = 65.72d;
	/**
	 * The block count times 512 bytes gives the binary size: 137822208 * 512 / 2^30 is about
	 * 65.72.
	 */
	private static final long storageBlock = 137822208L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 16;
	private static final int mtmUnprotected = 17;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize72GB Option = new NIAs400VolumeSize72GB();
	
	private NIAs400VolumeSize72GB() {}
	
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

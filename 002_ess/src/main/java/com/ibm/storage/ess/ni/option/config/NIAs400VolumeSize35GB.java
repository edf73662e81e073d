package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize35GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 35 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize35GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 35.16d;
	private static final double storageBinaryGB = 32.75d;
	/**
	 * The block count times 512 bytes gives the binary size: 68681728 * 512 / 2^30 is about 32.75.
	 */
	private static final long storageBlock = 68681728L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 18;
	private static final int mtmUnprotected = 19;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize35GB Option = new NIAs400VolumeSize35GB();
	
	private NIAs400VolumeSize35GB() {}
	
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

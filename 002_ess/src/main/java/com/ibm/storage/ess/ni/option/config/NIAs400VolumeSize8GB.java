package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize8GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 8 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize8GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 8.58d;
	private static final double storageBinaryGB = 8.0d;
	/**
	 * The block count times 512 bytes gives the binary size: 16777216 * 512 is exactly 2^33 bytes,
	 * or 8.0 GB.
	 */
	private static final long storageBlock = 16777216L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 10;
	private static final int mtmUnprotected = 11;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize8GB Option = new NIAs400VolumeSize8GB();
	
	private NIAs400VolumeSize8GB() {}
	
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

package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize141GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 141 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize141GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 141.12d;
	private static final double storageBinaryGB = 131.44d;
	/**
	 * The block count times 512 bytes gives the binary size: 275644416 * 512 / 2^30 is about
	 * 131.44.
	 */
	private static final long storageBlock = 275644416L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 20;
	private static final int mtmUnprotected = 21;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize141GB Option = new NIAs400VolumeSize141GB();
	
	private NIAs400VolumeSize141GB() {}
	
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

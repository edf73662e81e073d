package com.ibm.storage.ess.ni.option.config;

/**
 * NIAs400VolumeSize282GB
 * 
 * This class is used to describe the size of a AS/400 External LUN
 * volume that is 282 GB in size.
 * 
 *
 */
public class NIAs400VolumeSize282GB extends NIAs400VolumeSize {

	private static final long serialVersionUID = 1L;
	private static final double storageDecimalGB = 282.25d;
	private static final double storageBinaryGB = 262.88d;
	/**
	 * The block count times 512 bytes gives the binary size: 551288832 * 512 / 2^30 is about
	 * 262.88.
	 */
	private static final long storageBlock = 551288832L;
	/**
	 * The protected and unprotected values are paired, with the unprotected value always one
	 * higher.
	 */
	private static final int mtmProtected = 22;
	private static final int mtmUnprotected = 23;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAs400VolumeSize282GB Option = new NIAs400VolumeSize282GB();
	
	private NIAs400VolumeSize282GB() {}
	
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

package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NICKDVolumeType
 * 
 * Superclass for all known volume types for CKD volumes.
 * 
 *
 */
public abstract class NICKDVolumeType extends NIOption {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each subclass supplies a fixed MTM value and a capacity in cylinders.
	 */
	public abstract int getMTMValue();
	public abstract long getStorageCylinder();
}

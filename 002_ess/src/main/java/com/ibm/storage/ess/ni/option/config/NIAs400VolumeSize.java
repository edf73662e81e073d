/*
 * Abstract base for AS/400 volume size options; each subclass keeps one shared instance whose
 * getters return fixed decimal GB, binary GB, block count and two MTM values.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NIAs400VolumeSize
 * 
 * Represents the default size of AS/400 volume.
 * 
 *
 */
public abstract class NIAs400VolumeSize extends NIOption {

	private static final long serialVersionUID = 1L;
	public abstract double getStorageDecimalGB();
	public abstract double getStorageBinaryGB();
	public abstract long getStorageBlock();
	public abstract int getMTMProtectedValue();
	public abstract int getMTMUnprotectedValue();
}

package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NIAuxVolumeType
 * 
 * Superclass for all known volume types for repository and VR
 * volumes.
 * 
 *
 */
public abstract class NIAuxVolumeType extends NIOption {

	/**
	 * A marker type; each subclass identifies a volume role by its class alone.
	 */
	private static final long serialVersionUID = 1L;
}

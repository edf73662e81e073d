package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NICKDAddressPolicy
 * 
 * Superclass to all possible ways in which physical addresses 
 * are allocated to virtual addresses for migration.
 * 
 *
 */
public abstract class NICKDAddressPolicy extends NIOption {
	
	/**
	 * A marker type; each subclass selects an allocation algorithm by its class alone.
	 */
	private static final long serialVersionUID = 1L;
}

package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NICKDBaseCUType
 * 
 * Root class for all known type of base control units.
 * 
 *
 */
public abstract class NICKDBaseCUType extends NIOption {

	/**
	 * A marker type; each subclass identifies a control unit type by its class alone.
	 */
	private static final long serialVersionUID = 1L;
}

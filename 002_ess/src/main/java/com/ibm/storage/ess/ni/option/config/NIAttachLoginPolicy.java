package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NIAttachLoginPolicy
 * 
 * Superclass of all pprc path login policies.
 * 
 *
 */
public abstract class NIAttachLoginPolicy extends NIOption {

	/**
	 * A marker type with no behaviour; each subclass exists only as a distinct singleton value.
	 */
	private static final long serialVersionUID = 1L;
}

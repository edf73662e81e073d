package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NIArraySize
 * 
 * Use this option to choose how many arrays will be used as underlying
 * storage in the migration.
 * 
 *
 */
public abstract class NIArraySize extends NIOption {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the fixed number of arrays that back the migration for this option, for example 4 or
	 * 8.
	 */
	public abstract int getSize();
}

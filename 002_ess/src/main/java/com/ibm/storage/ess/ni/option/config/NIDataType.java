package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * NIDataType
 * 
 * An NIDataType represents the type of data an NIDataMapInfo
 * (data migration) actor will store.
 * 
 *
 */
public abstract class NIDataType extends NIOption
{
	/**
	 * A marker type; each subclass names a kind of stored data by its class alone.
	 */
	private static final long serialVersionUID = -3951353714702631555L;
}

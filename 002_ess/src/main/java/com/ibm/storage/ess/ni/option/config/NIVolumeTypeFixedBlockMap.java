/*
 * Shared fixed block map volume type in Option; the protected constructor still lets subclasses
 * and this package create instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeTypeFixedBlockMap extends NIVolumeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeTypeFixedBlockMap Option = 
		new NIVolumeTypeFixedBlockMap();
	
	protected NIVolumeTypeFixedBlockMap() {
		super();
	}
}

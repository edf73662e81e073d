/*
 * Shared CKD map volume type in Option; the protected constructor still lets subclasses and this
 * package create instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeTypeCKDMap extends NIVolumeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeTypeCKDMap Option = 
		new NIVolumeTypeCKDMap();

	@SuppressWarnings("unused")
	protected NIVolumeTypeCKDMap() {
		super();
	}	

}

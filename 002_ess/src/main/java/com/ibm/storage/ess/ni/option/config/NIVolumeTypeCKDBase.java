/*
 * Shared CKD base volume type in Option; the protected constructor still lets subclasses and this
 * package create instances.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeTypeCKDBase extends NIVolumeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeTypeCKDBase Option = 
		new NIVolumeTypeCKDBase();
	
	protected NIVolumeTypeCKDBase() {
		super();
	}
	
}

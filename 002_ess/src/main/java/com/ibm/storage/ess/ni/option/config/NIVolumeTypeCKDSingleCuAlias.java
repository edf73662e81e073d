/*
 * Shared CKD single-CU alias volume type in Option; the protected constructor still lets
 * subclasses and this package create more instances when they need them.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeTypeCKDSingleCuAlias extends NIVolumeType {
	private static final long serialVersionUID = 1L;
	public static final NIVolumeTypeCKDSingleCuAlias Option = 
		new NIVolumeTypeCKDSingleCuAlias();

	@SuppressWarnings("unused")
	protected NIVolumeTypeCKDSingleCuAlias() {
		super();
	}
}

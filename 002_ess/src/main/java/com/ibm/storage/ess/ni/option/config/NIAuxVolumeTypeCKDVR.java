package com.ibm.storage.ess.ni.option.config;

/**
 * NIAuxVolumeTypeCKDVR
 * 
 * Indicates volume being used as a CKD V0L1 Real Volume
 * 
 *
 */
public class NIAuxVolumeTypeCKDVR extends NIAuxVolumeType {

	private static final long serialVersionUID = 1L;
	public static final NIAuxVolumeTypeCKDVR Option = new NIAuxVolumeTypeCKDVR();
	
	/**
	 * The constructor is protected, so it is not limited to the single Option instance.
	 */
	protected NIAuxVolumeTypeCKDVR() {}
}

package com.ibm.storage.ess.ni.option.config;

/**
 * NIAuxVolumeTypeFBVR
 * 
 * Indicates volume being used as a FB Virtual Real Volume
 * 
 *
 */
public class NIAuxVolumeTypeFBVR extends NIAuxVolumeType {

	private static final long serialVersionUID = 1L;
	public static final NIAuxVolumeTypeFBVR Option = new NIAuxVolumeTypeFBVR();
	
	/**
	 * The constructor is protected, so it is not limited to the single Option instance.
	 */
	protected NIAuxVolumeTypeFBVR() {}
}

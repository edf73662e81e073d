package com.ibm.storage.ess.ni.option.config;

/**
 * NIAuxVolumeTypeFBRepos
 * 
 * Indicates volume being used as a FB repository volume.
 * 
 *
 */
public class NIAuxVolumeTypeFBRepos extends NIAuxVolumeType {
	
	private static final long serialVersionUID = 1L;
	public static final NIAuxVolumeTypeFBRepos Option = new NIAuxVolumeTypeFBRepos();
	
	/**
	 * The constructor is protected, so it is not limited to the single Option instance.
	 */
	protected NIAuxVolumeTypeFBRepos() {}
}

package com.ibm.storage.ess.ni.option.config;

/**
 * NIAuxVolumeTypeCKDRepos
 * 
 * Indicates volume being used as a CKD repository volume.
 * 
 *
 */
public class NIAuxVolumeTypeCKDRepos extends NIAuxVolumeType {

	private static final long serialVersionUID = 1L;
	public static final NIAuxVolumeTypeCKDRepos Option = new NIAuxVolumeTypeCKDRepos();
	
	/**
	 * The constructor is protected rather than private, so subclasses and code in the same package
	 * can create further instances.
	 */
	protected NIAuxVolumeTypeCKDRepos() {}
}

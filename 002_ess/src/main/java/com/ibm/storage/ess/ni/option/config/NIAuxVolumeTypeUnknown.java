package com.ibm.storage.ess.ni.option.config;

/**
 * NIAuxVolumeTypeUnknown
 * 
 * Indicates volume being used as an unknown volume type. 
 * 
 *
 */
public class NIAuxVolumeTypeUnknown extends NIAuxVolumeType {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no Option field, so the factory builds an instance only for callers in the option
	 * creation packages.
	 */
	protected NIAuxVolumeTypeUnknown() {}
}

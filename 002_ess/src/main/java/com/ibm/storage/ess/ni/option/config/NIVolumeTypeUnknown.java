/*
 * Unknown volume type with no shared instance; only this package or subclasses can construct it.
 */
package com.ibm.storage.ess.ni.option.config;

public class NIVolumeTypeUnknown extends NIVolumeType {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	protected NIVolumeTypeUnknown() {
		super();
	}
}

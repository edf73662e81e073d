/*
 * Abstract parent of every volume type option, so it is never instantiated itself.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIVolumeType extends NIOption {

	private static final long serialVersionUID = 1L;

}

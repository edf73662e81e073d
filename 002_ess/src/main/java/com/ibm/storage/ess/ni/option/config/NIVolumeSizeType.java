/*
 * Common parent of the volume size type options; it adds nothing but a serial version.
 */
package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

public class NIVolumeSizeType extends NIOption {

	private static final long serialVersionUID = 1L;

}

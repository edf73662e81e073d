/*
 * Common base for the beacon option types, adding nothing beyond NIOption.
 */
package com.ibm.storage.ess.ni.option.beacon;

import com.ibm.storage.ess.ni.option.NIOption;

public abstract class NIBeaconOption extends NIOption {

	private static final long serialVersionUID = 1L;

}

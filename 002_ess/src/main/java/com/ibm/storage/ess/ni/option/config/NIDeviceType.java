package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * This is the superclass for device type options
 */
public abstract class NIDeviceType extends NIOption {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 8372430140056607971L;
}

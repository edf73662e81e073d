package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * This is the superclass for connection type options
 */
public abstract class NIHostPortType extends NIOption {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
}

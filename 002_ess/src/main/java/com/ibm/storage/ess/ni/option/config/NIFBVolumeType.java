package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * This is the superclass for volume type descriptor options
 */
public abstract class NIFBVolumeType extends NIOption {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;

    
}

package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/** 
 *  This is the superclass for extent type options.
 */
public abstract class NIExtentType extends NIOption {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;

}

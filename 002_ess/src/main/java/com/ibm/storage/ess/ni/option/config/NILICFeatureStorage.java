package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/** 
 * <p>This is the model of the superclass of LIC Storage features in the ESS</p>
 */
public abstract class NILICFeatureStorage extends NIOption {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
}

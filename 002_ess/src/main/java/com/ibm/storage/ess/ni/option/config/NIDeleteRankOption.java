package com.ibm.storage.ess.ni.option.config;

import com.ibm.storage.ess.ni.option.NIOption;

/**
 * This is the model of a delete rank option
 */
public abstract class NIDeleteRankOption extends NIOption {
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
}

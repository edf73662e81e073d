package com.ibm.storage.ess.ni.option.config;

/**
 * This is the model of an unknown extent type
 */
public class NIExtentTypeUnknown extends NIExtentType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected; this class declares no Option field, so code must test for this type rather than
     * comparing references.
     */
    protected NIExtentTypeUnknown() {
    }
}

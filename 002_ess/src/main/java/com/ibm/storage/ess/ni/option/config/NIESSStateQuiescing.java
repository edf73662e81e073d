package com.ibm.storage.ess.ni.option.config;

/** @verbatim
QUIESCING - Normal quiesce state
@end verbatim */
public class NIESSStateQuiescing extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected; this class declares no Option field, so instances are created within this package
     * or by subclasses.
     */
    protected NIESSStateQuiescing() {
    }
}

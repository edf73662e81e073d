package com.ibm.storage.ess.ni.option.config;

/** @verbatim
RESUMING - Processor complex performing controlled resume
@end verbatim */ 
public class NIESSStateResuming extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected; this class declares no Option field, so states are created in this package or by
     * subclasses.
     */
    protected NIESSStateResuming() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/**
 * Has no public static instance; instances come only from this package or subclasses.
 */
public class NIESSStateForcedQuiescing extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected; there is no shared Option instance to compare against.
     */
    protected NIESSStateForcedQuiescing() {
    }
}

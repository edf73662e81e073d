package com.ibm.storage.ess.ni.option.config;

/**
 * Has no public static instance, unlike Online and Offline, so callers must get instances
 * elsewhere.
 */
public class NIESSStateFenced extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected, so only this package or subclasses create instances.
     */
    protected NIESSStateFenced() {
    }
}

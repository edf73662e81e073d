package com.ibm.storage.ess.ni.option.config;

/**
 * Has no shared Option instance; creation is limited to this package or subclasses.
 */
public class NIESSStateQuiescingException extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Protected; identity comparison is not possible without a shared instance.
     */
    protected NIESSStateQuiescingException() {
    }
}

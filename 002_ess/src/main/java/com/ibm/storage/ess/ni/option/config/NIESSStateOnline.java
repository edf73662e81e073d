package com.ibm.storage.ess.ni.option.config;

/** @verbatim
ONLINE - Normal operating state
@end verbatim */ 
public class NIESSStateOnline extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
        
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */      
    public static final NIESSStateOnline Option = new NIESSStateOnline();
    
    /**
     * Constructor for the NIESSStateOnline descriptor option
     */
    protected NIESSStateOnline() {
    }
}

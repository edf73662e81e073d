package com.ibm.storage.ess.ni.option.config;

/** @verbatim
OFFLINE - processor complex offline for TCT/LIC installation
@end verbatim */ 
public class NIESSStateOffline extends NIESSState {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
        
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */      
    public static final NIESSStateOffline Option = new NIESSStateOffline();
    
    /**
     * Constructor for the NIESSStateOffline descriptor option
     */
    protected NIESSStateOffline() {
    }
}

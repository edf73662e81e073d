package com.ibm.storage.ess.ni.option.config;

/** @verbatim
2 (ESCON)
@end verbatim */
public class NIHostPortTypeESCON extends NIHostPortType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIHostPortTypeESCON Option = new NIHostPortTypeESCON();
    
    /**
     * Constructor for the NIHostPortTypeESCON descriptor option
     */
    private NIHostPortTypeESCON() {
        // Private, so Option is the only instance created by a constructor call and the type
        // cannot be subclassed from outside, making reference checks dependable.
        super();
    }
}

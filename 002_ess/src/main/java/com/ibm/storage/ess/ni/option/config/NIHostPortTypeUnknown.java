package com.ibm.storage.ess.ni.option.config;

/** @verbatim
-1 ?
@end verbatim */
public class NIHostPortTypeUnknown extends NIHostPortType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIHostPortTypeUnknown Option = new NIHostPortTypeUnknown();
    
    /**
     * Constructor for the NIHostPortTypeUnknown descriptor option
     */
    private NIHostPortTypeUnknown() {
        // Private, so Option is the only instance created by a constructor call, standing for a
        // port type that could not be determined.
        super();
    }
}

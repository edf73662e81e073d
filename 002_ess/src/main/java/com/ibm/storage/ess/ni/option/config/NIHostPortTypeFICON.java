package com.ibm.storage.ess.ni.option.config;

/** @verbatim
1 (FICON)
@end verbatim */
public class NIHostPortTypeFICON extends NIHostPortType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIHostPortTypeFICON Option = new NIHostPortTypeFICON();
    
    /**
     * Constructor for the NIHostPortTypeFICON descriptor option
     */
    private NIHostPortTypeFICON() {
        // Private, so Option is the only instance created by a constructor call and the type
        // cannot be subclassed from outside, making reference checks dependable.
        super();
    }
}

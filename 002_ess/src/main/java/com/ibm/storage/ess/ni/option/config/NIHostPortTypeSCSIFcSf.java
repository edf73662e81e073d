package com.ibm.storage.ess.ni.option.config;

/** @verbatim
5 Fibre Channel Switched Fabric
@end verbatim */
public class NIHostPortTypeSCSIFcSf extends NIHostPortType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIHostPortTypeSCSIFcSf Option = new NIHostPortTypeSCSIFcSf();
    
    /**
     * Constructor for the NIHostPortTypeSCSIFcSf descriptor option
     */
    private NIHostPortTypeSCSIFcSf() {
        // Private, so Option is the only instance created by a constructor call; kept distinct
        // from the arbitrated-loop sibling class.
        super();
    }
}

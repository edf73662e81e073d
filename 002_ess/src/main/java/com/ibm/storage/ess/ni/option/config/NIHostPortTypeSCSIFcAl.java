package com.ibm.storage.ess.ni.option.config;

/** @verbatim
4 Fibre Channel Arbitrated Loop
@end verbatim */
public class NIHostPortTypeSCSIFcAl extends NIHostPortType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIHostPortTypeSCSIFcAl Option = new NIHostPortTypeSCSIFcAl();
    
    /**
     * Constructor for the NIHostPortTypeSCSIFcAl descriptor option
     */
    private NIHostPortTypeSCSIFcAl() {
        // Private, so Option is the only instance created by a constructor call; arbitrated loop
        // and switched fabric are separate sibling classes.
        super();
    }
}

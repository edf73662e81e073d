package com.ibm.storage.ess.ni.option.config;

/** @verbatim
F Fixed block device
@end verbatim */ 
public class NIDeviceTypeFB extends NIDeviceType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1999714158884071960L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIDeviceTypeFB Option = new NIDeviceTypeFB();
    
    /**
     * Constructor for the NIDeviceTypeFB descriptor option
     */
    protected NIDeviceTypeFB() {
        // Protected because NIDeviceTypeFBOddBlockSize extends this class; an odd-block-size
        // device therefore also passes instanceof NIDeviceTypeFB.
        super();
    }
}

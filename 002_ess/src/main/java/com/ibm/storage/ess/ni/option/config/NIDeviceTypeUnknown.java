package com.ibm.storage.ess.ni.option.config;

/** @verbatim
N Unknown
- value cannot be obtained
@end verbatim */ 
public class NIDeviceTypeUnknown extends NIDeviceType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = -351172039257557576L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIDeviceTypeUnknown Option = new NIDeviceTypeUnknown();
    
    /**
     * Constructor for the NIDeviceTypeUnknown descriptor option
     */
    private NIDeviceTypeUnknown() {
        // Private, so Option is the only instance created by a constructor call, and no subclass
        // can be declared outside this class.
        super();
    }
}

package com.ibm.storage.ess.ni.option.config;

/** @verbatim
C CKD device
@end verbatim */ 
public class NIDeviceTypeCKD extends NIDeviceType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1292441215143372149L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIDeviceTypeCKD Option = new NIDeviceTypeCKD();

    /**
     * Constructor for the NIDeviceTypeCKD descriptor option
     */
    protected NIDeviceTypeCKD() {
        // Protected, so subclasses or package code can create further instances; reference checks
        // against Option depend on none being made.
        super();
    }
}

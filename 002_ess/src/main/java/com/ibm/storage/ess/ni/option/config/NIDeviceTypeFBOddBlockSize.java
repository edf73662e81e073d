package com.ibm.storage.ess.ni.option.config;

/**
 * This is the concrete NIDeviceTypeFBOddBlockSize descriptor.
 */
public class NIDeviceTypeFBOddBlockSize extends NIDeviceTypeFB {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIDeviceTypeFBOddBlockSize Option = new NIDeviceTypeFBOddBlockSize();
    
    /**
     * Constructor for the NIDeviceTypeFBOddBlockSize descriptor option
     */
    protected NIDeviceTypeFBOddBlockSize() {
        // Protected, so subclasses or package code can still create instances; being a subclass,
        // Option here never equals NIDeviceTypeFB.Option by reference.
        super();
    }
}

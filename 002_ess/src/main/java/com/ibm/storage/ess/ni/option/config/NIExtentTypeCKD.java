package com.ibm.storage.ess.ni.option.config;

/** @verbatim
C 3390 – Used for CKD EAV devices / extents
@end verbatim */
public class NIExtentTypeCKD extends NIExtentType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIExtentTypeCKD Option = new NIExtentTypeCKD();
    
    /**
     * Constructor for the NIExtentTypeCKD descriptor option
     */
    protected NIExtentTypeCKD() {
    }
}

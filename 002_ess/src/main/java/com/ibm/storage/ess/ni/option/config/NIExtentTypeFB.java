package com.ibm.storage.ess.ni.option.config;

/** @verbatim
F FB 512 – Used for fixed block extents
@end verbatim */
public class NIExtentTypeFB extends NIExtentType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIExtentTypeFB Option = new NIExtentTypeFB();
    
    /**
     * Constructor for the NIExtentTypeFB descriptor option
     */
    protected NIExtentTypeFB() {
    }
}

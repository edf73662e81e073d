package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; comparison with Option by reference assumes it is the only
 * instance.
 */
public class NILICFeatureSEFLCCapacity  extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureSEFLCCapacity Option = new NILICFeatureSEFLCCapacity();
    
    /**
     * Protected, so this package or subclasses may create more instances.
     */
    protected NILICFeatureSEFLCCapacity() {
    }
}

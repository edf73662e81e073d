package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; code comparing with Option by reference assumes it is the only
 * instance.
 */
public class NILICFeatureBaseCapacity extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureBaseCapacity Option = new NILICFeatureBaseCapacity();
    
    /**
     * Protected, so further instances can be created from this package or subclasses.
     */
    protected NILICFeatureBaseCapacity() {
    }
}

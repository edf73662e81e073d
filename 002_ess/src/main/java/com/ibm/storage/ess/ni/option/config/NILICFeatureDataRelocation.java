package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; reference comparison with Option assumes no other instances exist.
 */
public class NILICFeatureDataRelocation extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureDataRelocation Option = new NILICFeatureDataRelocation();
    
    /**
     * Protected, so this package or subclasses can create instances besides Option.
     */
    protected NILICFeatureDataRelocation() {
    }
}

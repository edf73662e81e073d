package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; comparison with Option by reference assumes no other instance
 * exists.
 */
public class NILICFeatureFlashCopyCapacity extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureFlashCopyCapacity Option = new NILICFeatureFlashCopyCapacity();
    
    /**
     * Protected, so this package or subclasses can create further instances.
     */
    protected NILICFeatureFlashCopyCapacity() {
    }
}

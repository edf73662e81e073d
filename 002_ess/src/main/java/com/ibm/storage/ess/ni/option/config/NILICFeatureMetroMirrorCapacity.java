package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; reference checks against Option assume it is the only instance.
 */
public class NILICFeatureMetroMirrorCapacity extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureMetroMirrorCapacity Option = new NILICFeatureMetroMirrorCapacity();
    
    /**
     * Protected, so this package or subclasses can create further instances.
     */
    protected NILICFeatureMetroMirrorCapacity() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/**
 * LIC feature marker extending NILICFeature, not NILICFeatureStorage, despite its capacity
 * meaning.
 */
public class NILICFeatureThinProvCapacity extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureThinProvCapacity Option = new NILICFeatureThinProvCapacity();
    
    /**
     * Protected, so this package or subclasses can create more instances beyond Option.
     */
    protected NILICFeatureThinProvCapacity() {
    }
}

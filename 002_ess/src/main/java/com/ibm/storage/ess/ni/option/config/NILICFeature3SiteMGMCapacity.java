package com.ibm.storage.ess.ni.option.config;

/**
 * LIC feature marker with no state; callers compare against Option, so other instances could break
 * such checks.
 */
public class NILICFeature3SiteMGMCapacity extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeature3SiteMGMCapacity Option = new NILICFeature3SiteMGMCapacity();
    
    /**
     * Protected, so this package or subclasses could create instances beyond Option.
     */
    protected NILICFeature3SiteMGMCapacity() {
    }
}

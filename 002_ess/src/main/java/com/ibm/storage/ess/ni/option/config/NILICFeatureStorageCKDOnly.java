package com.ibm.storage.ess.ni.option.config;

/**
 * Storage feature under NILICFeatureStorage, not NILICFeature, so it never passes instanceof
 * checks for LIC features.
 */
public class NILICFeatureStorageCKDOnly extends NILICFeatureStorage {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureStorageCKDOnly Option = new NILICFeatureStorageCKDOnly();
    
    /**
     * Protected, so this package or subclasses can create instances beyond Option.
     */
    protected NILICFeatureStorageCKDOnly() {
    }
}

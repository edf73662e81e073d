package com.ibm.storage.ess.ni.option.config;

/**
 * Storage feature under NILICFeatureStorage; distinct from the CKD-only and combined FB/CKD
 * classes.
 */
public class NILICFeatureStorageFBOnly extends NILICFeatureStorage {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureStorageFBOnly Option = new NILICFeatureStorageFBOnly();
    
    /**
     * Protected, so this package or subclasses can create instances besides Option.
     */
    protected NILICFeatureStorageFBOnly() {
    }
}

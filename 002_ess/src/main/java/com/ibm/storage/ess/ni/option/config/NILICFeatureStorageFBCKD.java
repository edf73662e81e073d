package com.ibm.storage.ess.ni.option.config;

/**
 * Storage feature allowing both FB and CKD; a separate class from the FB-only and CKD-only
 * options.
 */
public class NILICFeatureStorageFBCKD extends NILICFeatureStorage {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureStorageFBCKD Option = new NILICFeatureStorageFBCKD();
    
    /**
     * Protected, so this package or subclasses may create more instances.
     */
    protected NILICFeatureStorageFBCKD() {
    }
}

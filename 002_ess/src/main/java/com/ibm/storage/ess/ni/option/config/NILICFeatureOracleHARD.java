package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker; reference comparison with Option assumes a single instance.
 */
public class NILICFeatureOracleHARD extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureOracleHARD Option = new NILICFeatureOracleHARD();
    
    /**
     * Protected, so this package or subclasses could make more instances.
     */
    protected NILICFeatureOracleHARD() {
    }
}

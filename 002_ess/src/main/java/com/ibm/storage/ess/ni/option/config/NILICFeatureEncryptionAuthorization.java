package com.ibm.storage.ess.ni.option.config;

/**
 * Stateless LIC feature marker identified by its class; reference checks against Option assume no
 * other instances exist.
 */
public class NILICFeatureEncryptionAuthorization extends NILICFeature {
    
    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NILICFeatureEncryptionAuthorization Option = new NILICFeatureEncryptionAuthorization();
    
    /**
     * Protected, so this package or a subclass can create instances beyond Option.
     */
    protected NILICFeatureEncryptionAuthorization() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/**
 * This is the model of a protected FB volume type
 */
public class NIFBVolumeTypeAS400Protected extends NIFBVolumeType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIFBVolumeTypeAS400Protected Option = new NIFBVolumeTypeAS400Protected();
    
    /**
     * Constructor for the NIFBVolumeTypeAS400Protected descriptor option
     */
    private NIFBVolumeTypeAS400Protected() {
        // Private, so Option is the only instance created by a constructor call and no outside
        // class can subclass this protected volume type.
        super();
    }
}

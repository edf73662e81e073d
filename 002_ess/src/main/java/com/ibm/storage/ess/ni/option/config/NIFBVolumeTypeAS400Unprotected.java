package com.ibm.storage.ess.ni.option.config;

/**
 * This is the model of an unprotected FB volume type
 */
public class NIFBVolumeTypeAS400Unprotected extends NIFBVolumeType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */
    
    public static final NIFBVolumeTypeAS400Unprotected Option = new NIFBVolumeTypeAS400Unprotected();
    
    /**
     * Constructor for the NIFBVolumeTypeAS400Unprotected descriptor option
     */
    private NIFBVolumeTypeAS400Unprotected() {
        // Private, so Option is the only instance created by a constructor call; a separate class
        // from the protected form, so no instanceof overlap.
        super();
    }
}

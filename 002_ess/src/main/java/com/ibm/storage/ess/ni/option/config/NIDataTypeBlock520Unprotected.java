package com.ibm.storage.ess.ni.option.config;

/** @verbatim
B Block-520-U – FB – 520 byte unprotected
@end verbatim */
public class NIDataTypeBlock520Unprotected extends NIDataType {

    /** Unique serial ID for this class */
    private static final long serialVersionUID = -2008779578681080051L;

    /** 
     * This object is typesafe, this is an immutable implementation so only
     * one instance of this object will be returned by the JVM to ensure
     * singleton state
     */
    public static final NIDataTypeBlock520Unprotected 
            Option = new NIDataTypeBlock520Unprotected();

    /** 
     * Constructor for the NIDataTypeBlock520Unprotected option
     */
    protected NIDataTypeBlock520Unprotected() {
        // Protected rather than private, so subclasses or same-package code can create instances
        // other than Option; reference comparison with Option assumes they do not.
        super();
    }
}

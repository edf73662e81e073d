package com.ibm.storage.ess.ni.option.config;

/**
 * Variable-size form of the 520-byte protected data type; a separate class from
 * NIDataTypeBlock520Protected, so it never matches that type's instanceof checks.
 */
public class NIDataTypeBlock520ProtectedVarSize extends NIDataType {

    /** Unique serial ID for this class */
    private static final long serialVersionUID = 1L;

    /** 
     * This object is typesafe, this is an immutable implementation so only
     * one instance of this object will be returned by the JVM to ensure
     * singleton state
     */
    public static final NIDataTypeBlock520ProtectedVarSize 
            Option = new NIDataTypeBlock520ProtectedVarSize();

    /** 
     * Constructor for the NIDataTypeBlock520ProtectedVarSize option
     */
    protected NIDataTypeBlock520ProtectedVarSize() {
        // Protected, so instances besides Option can be made from this package or a subclass.
        super();
    }

}

package com.ibm.storage.ess.ni.option.config;

/**
 * Variable-size form of the 520-byte unprotected data type; a distinct class, so instanceof
 * NIDataTypeBlock520Unprotected is false for it.
 */
public class NIDataTypeBlock520UnprotectedVarSize extends NIDataType {

    /** Unique serial ID for this class */
    private static final long serialVersionUID = 1L;

    /** 
     * This object is typesafe, this is an immutable implementation so only
     * one instance of this object will be returned by the JVM to ensure
     * singleton state
     */
    public static final NIDataTypeBlock520UnprotectedVarSize
            Option = new NIDataTypeBlock520UnprotectedVarSize();

    /** 
     * Constructor for the NIDataTypeBlock520UnprotectedVarSize option
     */
    protected NIDataTypeBlock520UnprotectedVarSize() {
        // Protected, so this package or a subclass can create instances beyond Option.
        super();
    }
}

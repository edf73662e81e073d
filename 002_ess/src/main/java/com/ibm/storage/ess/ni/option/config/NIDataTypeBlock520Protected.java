package com.ibm.storage.ess.ni.option.config;

/** @verbatim
B Block-520-P – FB – 520 byte protected
@end  verbatim */
public class NIDataTypeBlock520Protected extends NIDataType {

    /** Unique serial ID for this class */
    private static final long serialVersionUID = 2535727053616327748L;

    /** 
     * This object is typesafe, this is an immutable implementation so only
     * one instance of this object will be returned by the JVM to ensure
     * singleton state
     */
    public static final NIDataTypeBlock520Protected 
            Option = new NIDataTypeBlock520Protected();

    /** 
     * Constructor for the NIDataTypeBlock520Protected option
     */
    protected NIDataTypeBlock520Protected() {
        // Protected access leaves room for subclasses or package code to build further instances,
        // so code matching on Option by reference depends on that not happening.
        super();
    }
}

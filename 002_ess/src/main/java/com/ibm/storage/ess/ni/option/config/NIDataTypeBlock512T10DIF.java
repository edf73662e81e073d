package com.ibm.storage.ess.ni.option.config;

/** @verbatim
BC Block – 512 DIF - FB - 512 bytes + 16 byte DIF
@end verbatim */

public class NIDataTypeBlock512T10DIF extends NIDataType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    /**
     * This object is typesafe, this is an immutable implementation so only one
     * instance of this object will be returned by the JVM to ensure singleton
     * state.
     */
    public static final NIDataTypeBlock512T10DIF Option = new NIDataTypeBlock512T10DIF();
    /**
     * Constructor for the NIDataTypeBlock512T10DIF descriptor.
     */
    protected NIDataTypeBlock512T10DIF() {
        // Protected, so other instances besides Option can exist through subclasses or this
        // package; identity comparison against Option assumes none are made.
        super();
    }
}

package com.ibm.storage.ess.ni.option.config;

/** @verbatim
3 - FN (Fibre channel protocol for SCSI)
@end verbatim */
public class NIFabricTopologyScsiFcp extends NIFabricTopology {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIFabricTopologyScsiFcp Option = new NIFabricTopologyScsiFcp();
    
    /**
     * Constructor for the NIFabricTopologyScsiFcp descriptor option
     */
    protected NIFabricTopologyScsiFcp() {
    }
}

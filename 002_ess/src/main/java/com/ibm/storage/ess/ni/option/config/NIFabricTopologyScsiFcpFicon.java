package com.ibm.storage.ess.ni.option.config;

/** @verbatim
4 - FX (Fibre channel protocol for SCSI + Ficon)
@end verbatim */
public class NIFabricTopologyScsiFcpFicon extends NIFabricTopology {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIFabricTopologyScsiFcpFicon Option = new NIFabricTopologyScsiFcpFicon();
    
    /**
     * Constructor for the NIFabricTopologyScsiFcpFicon descriptor option
     */
    protected NIFabricTopologyScsiFcpFicon() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/** @verbatim
2 - FV (Fibre channel protocol for FICON)
@end verbatim */
public class NIFabricTopologyFicon extends NIFabricTopology {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIFabricTopologyFicon Option = new NIFabricTopologyFicon();
    
    /**
     * Constructor for the NIFabricTopologyFicon descriptor option
     */
    protected NIFabricTopologyFicon() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/** @verbatim
1 - FF (Fibre Channel Arbitrated Loop)
@end verbatim */
public class NIFabricTopologyFCArbitratedLoop extends NIFabricTopology {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIFabricTopologyFCArbitratedLoop Option = new NIFabricTopologyFCArbitratedLoop();
    
    /**
     * Constructor for the NIFabricTopologyFCArbitratedLoop descriptor option
     */
    protected NIFabricTopologyFCArbitratedLoop() {
    }
}

package com.ibm.storage.ess.ni.option.config;

/** @verbatim
-1 - ?? (value cannot be obtained)
@end verbatim */
public class NIFabricTopologyUnknown extends NIFabricTopology {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
    
    /**
     * This object is typesafe, this is an immutable implementation so only one instance of
     * this object will be returned by the JVM to ensure singleton state.
     */        
    public static final NIFabricTopologyUnknown Option = new NIFabricTopologyUnknown();
    
    /**
     * Constructor for the NIFabricTopologyUnknown descriptor option
     */
    protected NIFabricTopologyUnknown() {
    }
}

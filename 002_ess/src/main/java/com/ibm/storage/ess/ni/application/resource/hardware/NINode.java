package com.ibm.storage.ess.ni.application.resource.hardware;

/**
 * Cluster node; the state codes here include the initializing, code update and drive service
 * states.
 */
public interface NINode extends NIHardwareResource {
    public static final int STATE_UNKNOWN = -1;
    
    /**
     * The cluster is online
     */
    final static public int STATE_ONLINE = 0;
    
    /**
     * service-B
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    /**
     * service-A
     */
    final static public int STATE_SERVICE_REQUIRED_ONLINE  = 2;
    
    /**
     * service S
     */
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    /**
     * Holds 5, the same value as NIStorageSystem.STATE_SERVICE_REQUIRED_INSTALL; the name is kept
     * as it stands.
     */
    final static public int STATE_SERVICE_INITAIALIZING = 5;
    
    /**
     * Holds 10, the same value as NIRack.STATE_SERVICE_INITIALIZING.
     */
    final static public int STATE_INITIALIZING     = 10;

    /**
     * Same value, 12, as NIHMC.STATE_CODE_UPDATE_INITIATED.
     */
    final static public int STATE_CODE_UPDATE_INITIATED = 12;
    
    /**
     * Value 19 occurs only on this interface.
     */
    final static public int STATE_DRIVE_SERVICE_REQUIRED = 19;
    
    /**
     * get LMC level of this node.
     * @return LMC level of this node.
     *         null if the node is offline.
     */
    String getLICRelease();
    
    /**
     * get LIC-level of this node.
     * @return LIC bundle of this node.
     */
    String getLICBundle();
   
    /**
     * Values returned by getProcessorConfig; NIStorageSystem stops at DUAL_EIGHT_WAY, and only
     * this interface adds DUAL_SIXTEEN_WAY as 4.
     */
    final static public int PROC_CONFIG_UNDEFINED = 0;
    final static public int PROC_CONFIG_DUAL_TWO_WAY = 1;
    final static public int PROC_CONFIG_DUAL_FOUR_WAY = 2;
    final static public int PROC_CONFIG_DUAL_EIGHT_WAY = 3;
    final static public int PROC_CONFIG_DUAL_SIXTEEN_WAY = 4;
    
    /**
     * (this node pair)
     * @return configuration of the node's processor. It will be one of PROC_CONFIG_* defined
     */
    int getProcessorConfig();
    
    /**
     * POWER7_PLUS is 0 and POWER7 is 1, so the codes are not in generation order; UNDEFINED is -1.
     */
    final static public int PROC_TYPE_POWER7_PLUS = 0;
    final static public int PROC_TYPE_POWER7      = 1;
    final static public int PROC_TYPE_UNDEFINED   = -1;
    /**
     * get the processor type for this node
     * @return processor type value: one of PROC_TYPE_* defined
     */
    int getProcessorType();
    
    /**
     * return the total memory (cache) in the storage system represented by gigabyte.
     * @return total memory in the storage system
     */
    int getTotalMemory();
    
    
    /**
     *  get Node number
     */
    int getNodeNum();
    
}

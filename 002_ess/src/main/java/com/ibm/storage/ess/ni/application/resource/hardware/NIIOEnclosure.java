package com.ibm.storage.ess.ni.application.resource.hardware;

/**
 * IO enclosure; STATE_UNKNOWN is -1 so it stays apart from every real state.
 */
public interface NIIOEnclosure extends NIHardwareResource {
    
    public static final int STATE_UNKNOWN = -1;
    
    /**
     * The IO Enclosure is online
     */
    final static public int STATE_ONLINE = 0;
    
    /**
     * The IO Enclosure requires service but remains online
     */
    final static public int STATE_SERVICE_REQUIRED_ONLINE = 2;
    
    /**
     * The IO Enclosure is offline and require service
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    final static public int STATE_SERVICE_IN_PROGRESS = 6;

}

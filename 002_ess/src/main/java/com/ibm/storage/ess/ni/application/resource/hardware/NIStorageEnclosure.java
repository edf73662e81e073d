package com.ibm.storage.ess.ni.application.resource.hardware;

import java.util.Calendar;

/**
 * Storage enclosure; getNumberOfDrives is expected to be at most getNumberOfSlots.
 */
public interface NIStorageEnclosure extends NIHardwareResource {

    public static final int STATE_UNKNOWN = -1;
    
    /**
     * The storage enclosure is online
     */
    final static public int STATE_ONLINE = 0;

    /**
     * The storage enclosure is offline and require service
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;

    /**
     * The storage enclosure is failed with still partial accessibility
     */
    final static public int  STATE_SERVICE_REQUIRED_ONLINE = 2;

    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    int getNumberOfSlots();
    
    int getNumberOfDrives();
    
    Calendar getInstalledTime();
}

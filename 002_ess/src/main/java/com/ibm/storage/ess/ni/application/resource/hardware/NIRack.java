/*
 * Describes a rack as a hardware resource: its getState codes, a rack type code and a rack number.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

public interface NIRack extends NIHardwareResource {
    final static public int STATE_ONLINE = 0;
    final static public int STATE_SERVICE_REQUIRED_ONLINE = 2;
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    /**
     * Uses 10, the same value NIStorageDrive gives its initializing state.
     */
    final static public int STATE_SERVICE_INITIALIZING = 10;
    
    /**
     * Type codes begin at 1, so 0 names no rack type.
     */
    final static public int RACK_TYPE_A = 1;    // 1
    final static public int RACK_TYPE_B = 2;    // 2
    final static public int RACK_TYPE_C = 3;    // 3
    final static public int RACK_TYPE_BLUE_HAWK     = 4;    // 4
    
    int getRackType();

    int getRackNum();
    


}

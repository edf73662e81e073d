/*
 * Describes a device adapter card as a hardware resource, adding its device adapter pair and
 * install time to the inherited accessors.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;

import java.util.Calendar;

public interface NIDACard extends NIHardwareResource {
    /**
     * The normal state code for getState; codes 2, 3 and 6 mark service needed while online,
     * needed while offline, and under way.
     */
    int STATE_SERVICE_ONLINE = 0;
    
    /**
     * Service: A
     */
    int STATE_SERVICE_REQUIRED_ONLINE = 2;    

    /**
     * Service: B
     */
    int STATE_SERVICE_REQUIRED_OFFLINE = 3;    


    /**
     * Service Status: S
     */
    int STATE_SERVICE_IN_PROGRESS = 6;
    
    NIDeviceAdapterPairID getDAPair();
    
    Calendar getInstallTime();
    
}

/*
 * Describes a host adapter card as a hardware resource. It declares getState codes plus card type,
 * port speed and port count, and each code group sits just above the accessor it goes with.
 */
package com.ibm.storage.ess.ni.application.resource.hardware;

public interface NIHACard extends NIHardwareResource {
    final static public int STATE_ONLINE = 0;

    /**
     * Service: B
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    /**
     * Service: A
     */
    final static public int  STATE_SERVICE_REQUIRED_ONLINE = 2;

    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    /**
     * Type codes start at 0, but speed codes start at 1, so no speed constant equals 0.
     */
    final static public int HA_CARD_TYPE_FC_SW = 0;
    final static public int HA_CARD_TYPE_FC_LW_4KM = 1;
    final static public int HA_CARD_TYPE_FC_LW_10KM = 2;
    int getType();
    
    final static public int PORT_SPEED_4_GB = 1;
    final static public int PORT_SPEED_8_GB = 2;
    final static public int PORT_SPEED_16_GB = 3;
    int getPortSpeed();
    
    int getNumPorts();
}

package com.ibm.storage.ess.ni.application.resource.hardware;

import com.ibm.storage.ess.ni.option.config.NIFabricTopology;

/**
 * Host IO port; there is no service-required-online state, so a port is either online, offline,
 * not used or in service.
 */
public interface NIIOPort extends NIHardwareResource {
    /**
     * The port is fine and works normally.
     */
    final static public int STATE_ONLINE = 0;
    
    /**
     * The port is failed and and changed to offline mode by adapter.
     * The port requires service.
     * The port is committed as a spare-port.
     * Service: B
     * if more ports are failed on the adapter, the adapter will be deconfigured. and in that case all ports will be in STATE_SERVICE_REQUIRED_OFFLINE state.
     * This state may be reached when the HCA is reporting port state to be offline ('osi_fc_i_st: 5')
     */
    final static public int STATE_SERVICE_REQUIRED_OFFLINE = 3;
    
    
    /**
     * The port is not used.
     */
    final static public int STATE_NOT_USED = 13;
    
    /**
     * The port is under repair.
     */
    final static public int STATE_SERVICE_IN_PROGRESS = 6;
    
    /**
     * Values returned by getTopology; IO_TOPOLOGY_UNDEFINED is 0, so an unset topology reads as
     * undefined.
     */
    final static public int IO_TOPOLOGY_UNDEFINED = 0;
    final static public int IO_TOPOLOGY_SCSI_FCP = 1;
    final static public int IO_TOPOLOGY_FCAL = 2;
    final static public int IO_TOPOLOGY_FICON = 3;
    final static public int IO_TOPOLOGY_FCAL_FICON = 4;
    
    /**
     * Get the IO topology of this IO Port
     * @return one of the IO_TOPOLOGY_* defined
     */
    int getTopology();
    
    /**
     * Gives the same topology as a config option object, next to the int from getTopology.
     */
    NIFabricTopology getTopologyOption();
    
    /**
     * get the WWPN of this IO Port
     * @return WWPN of this IO Port
     */
    long getWWPN();
    
    /**
     * Interface id of this port.
     */
    int getInterfaceID();
    
    /**
     * Values returned by getPortType; they start at 20, outside the state and topology codes.
     */
    final static public int PORT_TYPE_LONG_WAVE = 20;
    final static public int PORT_TYPE_SHORT_WAVE = 21;
    
    int getPortType();
    
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * This event interface reports a change to a HMC link connection.
 * 
 * @see NIEvent
 * @see NIHMCConnectionStatusChangedEventListener
 */
public interface NIHMCConnectionStatusChangedEvent extends NIEvent
{

    /**
     * Get the HMC number
     * 
     * @return the HMC number that is used for the connection
     */
    public int getHMCNumber();

    /**
     * Get the connection status.
     * 
     * @return the status of the connection
     */
    public int getConnectionStatus();

}

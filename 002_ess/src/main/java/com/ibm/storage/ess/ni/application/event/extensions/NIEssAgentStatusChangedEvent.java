package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * The event interface for EssAgentStatusChanged events, reporting the status
 * of the agents of a storage device.
 * 
 * @see NIEssAgentStatusChangedEventListener
 * @see NIEvent
 */
public interface NIEssAgentStatusChangedEvent extends NIEvent
{
    /**
     * Get the state of the LPAR0 agent.
     * 
     * @return the state of the LPAR0 server
     */
    public int getLpar0Status();

    /**
     * Get the state of the LPAR1 agent.
     * 
     * @return the state of the LPAR1 server
     */
    public int getLpar1Status();

    /**
     * Get the essID.
     * 
     * @return essID where the server resides
     */
    public NIESSID getEss();
}

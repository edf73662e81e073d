package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Listener implemented by the user to receive a HMC connection status changed event.
 * 
 * @see NIEventListener
 * @see NIHMCConnectionStatusChangedEvent
 */
public interface NIHMCConnectionStatusChangedEventListener extends NIEventListener
{
}

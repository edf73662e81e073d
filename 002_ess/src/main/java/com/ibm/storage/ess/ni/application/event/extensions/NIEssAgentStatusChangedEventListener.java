package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * The interface the users must implement to subscribe to EssAgentStatusChanged
 * events.
 * 
 * @see NIEssAgentStatusChangedEvent
 * @see NIEventListener
 */

public interface NIEssAgentStatusChangedEventListener extends NIEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISystemEvent;

/**
 * An event indicating that a new event has arrived. The event can be accessed via getSystemEvent()
 */
public interface NISystemEventCreatedEvent extends NISystemEventEvent
{

	/**
	 * Returns the new system event that has arrived.
	 * 
	 * @return new system event that has arrived
	 */
	public NISystemEvent getSystemEvent();
}

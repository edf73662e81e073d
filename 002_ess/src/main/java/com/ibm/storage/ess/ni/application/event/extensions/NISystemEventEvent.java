package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

/**
 * <code>NISystemEventEvent</code> serves as the base interface for system event related NI extensions.
 */
public interface NISystemEventEvent extends NIEvent
{

	/**
	 * Returns the id of the system event this event refers to.
	 * 
	 * @return id of the system event
	 */
	public NISystemEventID getSystemEventID();
}

package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * Interface for PPRC COPY_SERVICES (current and future) events.  This interface is used
 * for common access to attributes for all PPRC events that might be added in the future.
 */
public interface NIPPRCEvent extends NICopyServicesEvent {
	/**
	 * Get an {@link NIRelationship} object that describes the properties associated 
	 * with a PPRC event.
	 * 
	 * @return NIRelationship containing a master volume, subordinate volume, and a
	 *         session object
	 */
	public NIRelationship getRelationship();
}

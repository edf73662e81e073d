package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * PPRC Status Event used to inform the system of changes in the status of in-band or
 * other server events associated with a PPRC pair such as success, fatal, and failed,
 * etc.
 */
public interface NIPPRCStatusEvent extends NIPPRCEvent {
	/**
	 * Get an {@link NIRelationship} object that defines the old associations inside a
	 * PPRC relationship before an event.
	 * 
	 * @return NIRelationship containing an old master volume, an old subordinate
	 *         volume, and an old session object.
	 */
	public NIRelationship getOldRelationship();
}

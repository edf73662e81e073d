package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * Interface for FlashCopy COPY_SERVICES (current and future) events. This interface
 * is used for common access to attributes for all FlashCopy events that might be
 * added in the future.
 */
public interface NIFlashCopyEvent extends NICopyServicesEvent {

	/**
	 * Get the {@link NIRelationship} object that describes the properties associated
	 * with a FlashCopy event.
	 * 
	 * @return NIRelationship containing a source volume, a target volume, and 
	 *                        a session object.
	 */
	public NIRelationship getRelationship();
}

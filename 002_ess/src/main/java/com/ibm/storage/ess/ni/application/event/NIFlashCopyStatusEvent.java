package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 * FlashCopy status event used to inform the system of different states of FlashCopy
 * at conclusion, as well as different states throughout the FlashCopy pair lifecycle.
 */
public interface NIFlashCopyStatusEvent extends NIFlashCopyEvent {

	/**
	 * Get an {@link NIRelationship} object that describes the FlashCopy
	 * relationship before the event.
	 * 
	 * @return NIRelationship describing the old FlashCopy relationship.
	 */
	public NIRelationship getOldRelationship();
}

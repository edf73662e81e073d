package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 *  This interface provide access to a list of FlashCopy
 *  relationships that have been created.
 *
 *  @see NIFlashCopyEvent
 *  @see NIRelationship
 */
public interface NIFlashCopyCreatedEvent extends NIFlashCopyEvent
{
	/**
	 * Get the array of FlashCopy relationships that have been created
	 */
	public NIRelationship[] getRelationships();
}

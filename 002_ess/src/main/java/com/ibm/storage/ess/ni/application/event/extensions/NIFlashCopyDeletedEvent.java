package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 *  This interface provide access to a list of FlashCopy
 *  relationships that have been deleted.
 *
 *  @see NIFlashCopyEvent
 *  @see NIRelationship
 */
public interface NIFlashCopyDeletedEvent extends NIFlashCopyEvent
{
	/**
	 * Get the array of FlashCopy relationships that have been deleted
	 */
	public NIRelationship[] getRelationships();
}

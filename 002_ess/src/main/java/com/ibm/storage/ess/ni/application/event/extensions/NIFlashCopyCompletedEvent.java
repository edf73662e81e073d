package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

/**
 *  This interface provide access to a list of FlashCopy
 *  relationships that have completed.
 *
 *  @see NIFlashCopyEvent
 *  @see NIRelationship
 */
public interface NIFlashCopyCompletedEvent extends NIFlashCopyEvent
{
	/**
	 *  Get the array of FlashCopy relationships that have completed
	 */
	public NIRelationship[] getRelationships();
}

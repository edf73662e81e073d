package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESS;

/**
 * This interface extends the NIESSEvent interface to specify a
 * NIEvent for deletion of an ESS in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSEvent
 */
public interface NIESSDeletedEvent extends NIESSEvent
{

	/**
	 * Get the resource to identify the ESS that was deleted in the event.
	 * This method is valid when the NIESSDeletedEvent is delivered and no other
	 * NIESSDeleted events are delivered for the same ESS resource.  This
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  the ESS that was deleted.
	 */
	public NIESS getResourceID();

}

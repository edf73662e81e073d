package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESS;

/**
 * This interface extends the NIESSEvent interface to specify a
 * NIEvent for creation of a new ESS in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSEvent
 */
public interface NIESSCreatedEvent extends NIESSEvent
{

	/**
	 * Get the resource to identify the new ESS that was created in the event.
	 * This method is valid when the NIESSCreatedEvent is delivered and no other
	 * NIESSCreated events are delivered for the same ESS resource.  This 
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  new ESS that was created.
	 */
	public NIESS getResourceID();

}

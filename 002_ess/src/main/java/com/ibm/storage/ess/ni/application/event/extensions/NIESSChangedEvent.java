package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESS;

/**
 * This interface extends the NIESSEvent interface to specify a
 * NIEvent for changes to an ESS configuration in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIESSEvent
 */
public interface NIESSChangedEvent extends NIESSEvent
{
	
	/**
	 * Get the resource to identify the old ESS that was changed.  This
	 * method is valid when the NIESSChangedEvent is delivered and no other
	 * NIESSChanged events are delivered for the same ESS resource.  This 
	 * has the same identifier as the new resource.
	 * @return  the old ESS that was changed.
	 */
	public NIESS getOldResource();

	/**
	 * Get the resource to identify the new ESS that was changed.  This
	 * method is valid when the NIESSChangedEvent is delivered and no other
	 * NIESSChanged events are delivered for the same ESS resource.  This 
	 * has the same identifier as the old resource.
	 * @return  the new ESS that was changed.
	 */
	public NIESS getNewResource();

}

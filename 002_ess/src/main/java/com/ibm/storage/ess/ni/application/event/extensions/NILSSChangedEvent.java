package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NILSS;

/**
 * This interface extends the NILSSEvent interface to specify a
 * NIEvent for changes to an LSS configuration in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NILSSEvent
 */
public interface NILSSChangedEvent extends NILSSEvent
{
	
	/**
	 * Get the resource to identify the old LSS that was changed.  This
	 * method is valid when the NILSSChangedEvent is delivered and no other
	 * NILSSChanged events are delivered for the same LSS resource.  This 
	 * has the same identifier as the new resource.
	 * @return  the old LSS that was changed.
	 */
	public NILSS getOldResource();

	/**
	 * Get the resource to identify the new LSS that was changed.  This
	 * method is valid when the NILSSChangedEvent is delivered and no other
	 * NILSSChanged events are delivered for the same LSS resource.  This 
	 * has the same identifier as the old resource.
	 * @return  the new LSS that was changed.
	 */
	public NILSS getNewResource();

}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NILSS;

/**
 * This interface extends the NILSSEvent interface to specify a
 * NIEvent for deletions of LSSs in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NILSSEvent
 */
public interface NILSSDeletedEvent extends NILSSEvent
{

	/**
	 * Get the resource to identify the LSS that was deleted.  This
	 * method is valid when the NILSSDeletedEvent is delivered and no other
	 * NILSSDeletedEvent events are delivered for the resource.  This 
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  the LSS that was deleted.
	 */
	public NILSS getResourceID();

}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;

/**
 * This interface extends the NIExtentPoolEvent interface to specify an
 * NIExtentPoolEvent for Extent Pool creation in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEvent
 */
public interface NIExtentPoolCreatedEvent extends NIExtentPoolEvent
{
	
	/**
	 * Get the resource to identify the Extent Pool that was created.  This
	 * method is valid when the NIExtentPoolCreatedEvent is delivered and no other
	 * NIExtentPoolCreatedEvent events are delivered for the resource.  This 
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  the new Extent Pool that was created.
	 */
	public NIExtentPool getResourceID();

}

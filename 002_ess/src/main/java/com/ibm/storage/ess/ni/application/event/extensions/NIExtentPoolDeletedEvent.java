package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;

/**
 * This interface extends the NIExtentPoolEvent interface to specify an
 * NIExtentPoolEvent for Extent Pool deletion in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEvent
 */
public interface NIExtentPoolDeletedEvent extends NIExtentPoolEvent
{
	
	/**
	 * Get the resource to identify the Extent Pool that was deleted.  This
	 * method is valid when the NIExtentPoolDeletedEvent is delivered and no other
	 * NIExtentPoolDeletedEvent events are delivered for the resource.  This 
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  the Extent Pool that was deleted.
	 */
	public NIExtentPool getResourceID();

}

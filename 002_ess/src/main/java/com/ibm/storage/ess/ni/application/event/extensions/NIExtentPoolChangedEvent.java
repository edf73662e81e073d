package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;

/**
 * This interface extends the NIExtentPoolEvent interface to specify an
 * NIExtentPoolEvent for Extent Pool configuration in the ESS domain.
 * @see         com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolEvent
 */
public interface NIExtentPoolChangedEvent extends NIExtentPoolEvent
{
	
	/**
	 * Get the resource to identify the old Extent Pool that was changed.  This
	 * method is valid when the NIExtentPoolChangedEvent is delivered and no other
	 * NIExtentPoolChanged events are delivered for the same Extent Pool resource.  This 
	 * has the same identifier as the new resource.
	 * @return  the old Extent Pool that was changed.
	 */
	public NIExtentPool getOldResource();

	/**
	 * Get the resource to identify the new Extent Pool that was changed.  This
	 * method is valid when the NIExtentPoolChangedEvent is delivered and no other
	 * NIExtentPoolChanged events are delivered for the same Extent Pool resource.  This 
	 * has the same identifier as the old resource.
	 * @return  the new Extent Pool that was changed.
	 */
	public NIExtentPool getNewResource();

}

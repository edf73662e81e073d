package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;

/**
 * An event indicating that details of a <code>NIStorageFacility</code> resource have changed.
 *
 * @see NIStorageFacility
 */
public interface NIStorageFacilityChangedEvent extends NIStorageFacilityEvent
{

	/**
	 * Returns the old Storage Facility resource i.e. before the changes are applied.
	 * 
	 * @return old Storage Facility
	 */
	public NIStorageFacility getOldResource();

	/**
	 * Returns the new Storage Facility resource i.e. after the changes are applied.
	 * 
	 * @return new Storage Facility
	 */
	public NIStorageFacility getNewResource();
}

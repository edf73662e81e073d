package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;

/**
 * An event indicating that a new Storage Facility has been created.
 *
 * @see NIStorageFacility
 */
public interface NIStorageFacilityCreatedEvent extends NIStorageFacilityEvent
{
	/**
	 * Returns the newly created <code>NIStorageFacility</code>
	 * 
	 * @return Created Storage Facility
	 */
	public NIStorageFacility getResourceID();
}

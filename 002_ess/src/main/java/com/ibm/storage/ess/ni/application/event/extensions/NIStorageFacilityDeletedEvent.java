package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;

/**
 * An event indicating that a <code>NIStorageFacility</code> has been deleted.
 *
 * @see NIStorageFacility
 */
public interface NIStorageFacilityDeletedEvent extends NIStorageFacilityEvent
{
	/**
	 * Returns the newly deleted <code>NIStorageFacility</code>
	 * 
	 * @return Deleted Storage Facility
	 */
	public NIStorageFacility getResourceID();
}

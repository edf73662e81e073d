package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;

/**
 * An event indicating that a new Storage Plex has been created.
 *
 * @see NIStoragePlex
 */
public interface NIStoragePlexCreatedEvent extends NIStoragePlexEvent
{
	/**
	 * Returns the newly created <code>NIStoragePlex</code>
	 * 
	 * @return Created Storage Plex
	 */
	public NIStoragePlex getResourceID();
}

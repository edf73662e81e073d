package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;

/**
 * An event indicating that details of a <code>NIStoragePlex</code> resource have changed.
 *
 * @see NIStoragePlex
 */
public interface NIStoragePlexChangedEvent extends NIStoragePlexEvent
{

	/**
	 * Returns the old Storage Plex resource i.e. before the changes are applied.
	 * 
	 * @return old Storage Plex
	 */
	public NIStoragePlex getOldResource();

	/**
	 * Returns the new Storage Plex resource i.e. after the changes are applied.
	 * 
	 * @return new Storage Plex
	 */
	public NIStoragePlex getNewResource();
}

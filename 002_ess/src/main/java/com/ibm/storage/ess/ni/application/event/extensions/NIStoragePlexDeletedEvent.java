package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;

/**
 * An event indicating that a <code>NIStoragePlex</code> has been deleted.
 *
 * @see NIStoragePlex
 */
public interface NIStoragePlexDeletedEvent extends NIStoragePlexEvent
{
	/**
	 * Returns the newly deleted <code>NIStoragePlex</code>
	 * 
	 * @return Deleted Storage Plex
	 */
	public NIStoragePlex getResourceID();
}

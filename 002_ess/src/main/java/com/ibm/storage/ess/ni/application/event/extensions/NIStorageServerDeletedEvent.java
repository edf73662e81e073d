package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageServer;

/**
 * An event indicating that a <code>NIStorageServer</code> has been deleted.
 *
 * @see NIStorageServer
 */
public interface NIStorageServerDeletedEvent extends NIStorageServerEvent
{
	/**
	 * Returns the newly deleted <code>NIStorageServer</code>
	 * 
	 * @return Deleted storage server
	 */
	public NIStorageServer getResourceID();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageServer;

/**
 * An event indicating that a new storage server has been created.
 *
 * @see NIStorageServer
 */
public interface NIStorageServerCreatedEvent extends NIStorageServerEvent
{
	/**
	 * Returns the newly created <code>NIStorageServer</code>
	 * 
	 * @return Created storage server
	 */
	public NIStorageServer getResourceID();
}

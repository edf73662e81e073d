package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIStorageServer;

/**
 * An event indicating that details of a <code>NIStorageServer</code> resource have changed.
 *
 * @see NIStorageServer
 */
public interface NIStorageServerChangedEvent extends NIStorageServerEvent
{

	/**
	 * Returns the old storage server resource i.e. before the changes are applied.
	 * 
	 * @return old storage server
	 */
	public NIStorageServer getOldResource();

	/**
	 * Returns the new storage server resource i.e. after the changes are applied.
	 * 
	 * @return new storage server
	 */
	public NIStorageServer getNewResource();
}

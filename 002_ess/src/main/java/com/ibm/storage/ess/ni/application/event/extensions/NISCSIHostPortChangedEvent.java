package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;

/**
 * An event indicating that details of a <code>NISCSIHostPort</code> resource have changed.
 *
 * @see NISCSIHostPort
 */
public interface NISCSIHostPortChangedEvent extends NISCSIHostPortEvent
{

	/**
	 * Returns the old SCSI host port resource i.e. before the changes are applied.
	 * 
	 * @return old SCSI host port
	 */
	public NISCSIHostPort getOldResource();

	/**
	 * Returns the new SCSI host port resource i.e. after the changes are applied.
	 * 
	 * @return new SCSI host port
	 */
	public NISCSIHostPort getNewResource();
}

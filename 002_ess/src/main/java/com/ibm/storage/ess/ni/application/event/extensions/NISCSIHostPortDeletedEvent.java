package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;

/**
 * An event indicating that a <code>NISCSIHostPort</code> has been deleted.
 *
 * @see NISCSIHostPort
 */
public interface NISCSIHostPortDeletedEvent extends NISCSIHostPortEvent
{
	/**
	 * Returns the newly deleted <code>NISCSIHostPort</code>
	 * 
	 * @return Deleted SCSI host port
	 */
	public NISCSIHostPort getResourceID();
}

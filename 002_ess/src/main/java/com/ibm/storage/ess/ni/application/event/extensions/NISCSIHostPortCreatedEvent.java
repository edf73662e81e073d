package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;

/**
 * An event indicating that a new SCSI host port has been created.
 *
 * @see NISCSIHostPort
 */
public interface NISCSIHostPortCreatedEvent extends NISCSIHostPortEvent
{
	/**
	 * Returns the newly created <code>NISCSIHostPort</code>
	 * 
	 * @return Created SCSI host port
	 */
	public NISCSIHostPort getResourceID();
}

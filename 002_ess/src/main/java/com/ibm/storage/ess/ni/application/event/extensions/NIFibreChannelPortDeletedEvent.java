package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;

/**
 * This interface extends the NIFibreChannelPortEvent interface to specify an
 * NIFibreChannelPortEvent for Fibre Channel Port deletion in the ESS domain.
 * @see     NIFibreChannelPortEvent
 */
public interface NIFibreChannelPortDeletedEvent extends NIFibreChannelPortEvent
{

	/**
	 * Get the resource to identify the Fibre Channel Port that was deleted.  This
	 * method is valid when the NIFibreChannelPortDeletedEvent is delivered and no other
	 * NIFibreChannelPortDeletedEvent events are delivered for the resource.  This
	 * resource will not be the same resource that is received from the
	 * getResource method for the NIEvent.
	 * @return  the Fibre Channel Port that was deleted.
	 */
	public NIFibreChannelPort getResourceID();
}

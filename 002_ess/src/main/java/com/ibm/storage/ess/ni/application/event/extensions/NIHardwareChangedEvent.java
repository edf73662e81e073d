package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;

/**
 * This interface extends the NIHardwareEvent interface to specify a
 * NIHardwareEvent for Hardware configuration in the ESS domain.
 * @see     com.ibm.storage.ess.ni.application.event.extensions.NIHardwareEvent
 */
public interface NIHardwareChangedEvent extends NIHardwareEvent
{
	
	/**
	 * Get the resource to identify the old Hardware that was changed.  This
	 * method is valid when the NIHardwareChangedEvent is delivered and no other
	 * NIHardwareChanged events are delivered for the same Hardware resource.  This 
	 * has the same identifier as the new resource.
	 * @return  the old Hardware that was changed.
	 */
	public NIHardwareResource getOldResource();

	/**
	 * Get the resource to identify the new Hardware that was changed.  This
	 * method is valid when the NIHardwareChangedEvent is delivered and no other
	 * NIHardwareChanged events are delivered for the same Hardware resource.  This 
	 * has the same identifier as the old resource.
	 * @return  the new Hardware that was changed.
	 */
	public NIHardwareResource getNewResource();

}

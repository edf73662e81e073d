package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * PPRC Status Event used to inform the system of changes in the status of in-band or
 * other server events associated with a PPRC pair.
 */
public interface NIAsyncPPRCStatusEvent extends NIAsyncPPRCEvent {
	/**
	 * Get the NIESSID that identifies the master in a pprc relationship
	 * 
	 * @return NIESSID of the ESS that contains a pprc master in a pprc
	 *                 relationship.
	 */
	NIESSID getMasterESSID();
}

package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * PPRC Status Failed Event used to indicate that a pair in a PPRC relationship has
 * failed in a non-unrecoverable manner.
 */

public interface NIAsyncPPRCStatusFailedEvent extends NIAsyncPPRCStatusEvent {
	/**
	 * Get the NIESSID that identifies the master in a pprc relationship
	 * 
	 * @return NIESSID of the ESS that contains a pprc master in a pprc
	 *                            relationship.
	 */
	public NIESSID getMasterESSID();
}

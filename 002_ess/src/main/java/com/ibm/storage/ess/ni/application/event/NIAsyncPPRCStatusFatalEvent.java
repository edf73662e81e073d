package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * PPRC Status Fatal Event used to indicate that both volumes in a PPRC pair have
 * failed in an unrecoverable manner.
 */

public interface NIAsyncPPRCStatusFatalEvent extends NIAsyncPPRCStatusEvent {
	/**
	 * Get the NIESSID that identifies the master in a pprc relationship
	 * 
	 * @return NIESSID of the ESS that contains a pprc master in a pprc
	 *                            relationship.
	 */
	public NIESSID getMasterESSID();
}

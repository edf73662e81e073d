package com.ibm.storage.ess.ni.application.event;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * PPRC Status Success Event used to inform the system when a pair in a PPRC relationship
 * has succeeded.
 */

public interface NIAsyncPPRCStatusSuccessEvent extends NIAsyncPPRCStatusEvent {
	/**
	 * Get the NIESSID that identifies the master in a pprc relationship
	 * 
	 * @return NIESSID of the ESS that contains a pprc master in a pprc
	 *                            relationship.
	 */
	public NIESSID getMasterESSID();
}

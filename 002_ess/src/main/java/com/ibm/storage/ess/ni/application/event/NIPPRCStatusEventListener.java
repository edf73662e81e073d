package com.ibm.storage.ess.ni.application.event;

/**
 *
 * The {@link NIPPRCStatusEventListener} interface is used for receiving PPRC
 * status events. See the {@link NIPPRCStatusEvent}
 * interface for details.
 */

public interface NIPPRCStatusEventListener extends NIPPRCEventListener {
	/**
	 * This method will be called by events notifications at the Network Interface (NI)
	 * level.
	 * 
	 * @param status
	 *            which is the PPRC status copy services event object containing event
	 *            details.
	 */
	public void process(NIEvent status);
}

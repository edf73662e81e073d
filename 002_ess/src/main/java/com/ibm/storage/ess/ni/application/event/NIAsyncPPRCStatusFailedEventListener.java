package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIAsyncPPRCStatusFailedEventListener} interface allows one to provide code
 * for handling PPRC status failed events. Users should implement this interface if they
 * desire to handle PPRC failed events.
 */
public interface NIAsyncPPRCStatusFailedEventListener extends
		NIAsyncPPRCEventListener {

	/**
	 * This method will be called by events notifications at the Network
	 * Interface (NI) level.
	 * 
	 * @param status
	 *            which is the PPRC status failed event object containing event
       *            details.
	 */
	public void process(NIEvent status);
}

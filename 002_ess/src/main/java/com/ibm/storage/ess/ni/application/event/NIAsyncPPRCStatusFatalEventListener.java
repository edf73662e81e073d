package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIAsyncPPRCStatusFatalEventListener} interface allows one to provide
 * code for handling PPRC status fatal events. Users should implement this interface if
 * they desire to handle PPRC fatal events.
 */
public interface NIAsyncPPRCStatusFatalEventListener extends
		NIAsyncPPRCEventListener {

	/**
	 * This method will be called by events notifications at the Network
	 * Interface (NI) level.
	 * 
	 * @param status
	 *            which is the PPRC status fatal event object containing event
	 *            details.
	 */
	public void process(NIEvent status);
}

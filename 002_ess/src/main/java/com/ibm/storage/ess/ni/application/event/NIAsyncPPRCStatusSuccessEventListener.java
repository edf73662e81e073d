package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIAsyncPPRCStatusSuccessEventListener} interface allows one to provide
 * code for handling PPRC status success events. Users should implement this interface
 * if they desire to handle PPRC success events.
 */
public interface NIAsyncPPRCStatusSuccessEventListener extends
		NIAsyncPPRCEventListener {

	/**
	 * This method will be called by events notifications at the Network
	 * Interface (NI) level.
	 * 
	 * @param status
	 *            which is the PPRC status success event object containing event
	 *            details.
	 */
	public void process(NIEvent status);
}

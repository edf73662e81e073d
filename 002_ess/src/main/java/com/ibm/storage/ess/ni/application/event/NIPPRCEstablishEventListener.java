package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIPPRCEstablishEventListener} interface allows one to provide code for
 * handling PPRC establish events. Users should implement this interface if they desire
 * to handle PPRC establish events.
 */
public interface NIPPRCEstablishEventListener extends NIPPRCEventListener {

	/**
	 * This method will be called whenever a PPRC established event occurs.
	 * 
	 * @param event
	 *            which is the PPRC established event object containing event
	 *            details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIPPRCTerminateEventListener} interface allows one to provide code for
 * handling PPRC terminate events. Users should implement this interface if they desire
 * to handle PPRC terminate events.
 */
public interface NIPPRCTerminateEventListener extends NIPPRCEventListener {

	/**
	 * This method will be called whenever a PPRC terminated event occurs.
	 * 
	 * @param event
	 *            which is the PPRC terminated event object containing event
	 *            details.
	 */
	public void process(NIEvent event);
}

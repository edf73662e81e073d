package com.ibm.storage.ess.ni.application.event;

/**
 *
 * The {@link NIPPRCEventListener} interface is used for receiving PPRC copy
 * services events. See the {@link NIPPRCEvent} interface
 * for details.
 */
public interface NIPPRCEventListener extends NICopyServicesEventListener {

	/**
	 * This method is called whenever an NIPPRC copy services event occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	public void process(NIEvent event);
}

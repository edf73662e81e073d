package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIPPRCPhysicalPathEventListener} interface allows one to provide code for
 * handling PPRC physical path events. Users should implement this interface if they
 * desire to handle PPRC path establish or remove events.
 */
public interface NIPPRCPhysicalPathEventListener extends
		NIPPRCPathEventListener {

	/**
	 * This method will be called whenever a physical path established or
	 * removed event occurs.
	 * 
	 * @param event
	 *            which is the physical path established or removed event object
	 *            containing event details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIPPRCLogicalPathEventListener} interface allows one to provide
 * code for handling PPRC logical path events. Users should implement this
 * interface if they desire to handle PPRC logical path establish events.
 */
public interface NIPPRCLogicalPathEventListener extends
		NIPPRCPathEventListener {

	/**
	 * This method will be called whenever a logical path established or
	 * removed event occurs.
	 * 
	 * @param event
	 *            which is the logical path established or removed event object
	 *            containing event details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * Interface for receiving event notifications for any type of event.
 */
public interface NIEventListener {

	/**
	 * This method is called whenever an event occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * Specifies the interface for receiving unknown and unrecognized event notifications.
 */
public interface NIUnknownEventListener extends NIEventListener {

	/**
	 * This method is called whenever an unknown event occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	void process(NIEvent event);
}

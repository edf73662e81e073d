package com.ibm.storage.ess.ni.application.event;

/**
 * Specifies the interface for receiving configuration event notifications.
 */
public interface NIConfigurationEventListener extends NIEventListener {

	/**
	 * This method is called whenever an NIConfiguration event occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	void process(NIEvent event);

}

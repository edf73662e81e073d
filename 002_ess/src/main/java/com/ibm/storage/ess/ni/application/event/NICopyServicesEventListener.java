package com.ibm.storage.ess.ni.application.event;

/**
 * Specifies the interface for receiving all copy services event notifications.
 * 
 **/
public interface NICopyServicesEventListener extends NIEventListener {

	/**
	 * This method is called whenever a copy services event occurs.
	 * 
	 * @param event
	 *            which is the copy services event object containing event
	 *            details.
	 */
	void process(NIEvent event);
}

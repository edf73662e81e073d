package com.ibm.storage.ess.ni.application.event;

/**
 * Interface for receiving FlashCopy events.
 */
public interface NIFlashCopyEventListener extends NICopyServicesEventListener {

	/**
	 * This method is called whenever a NIFlashCopyEvent event occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	public void process(NIEvent event);
}

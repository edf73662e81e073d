package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIFlashCopyStatusEventListener} interface allows one to provide code for
 * handling FlashCopy status events. Users should implement this interface if they
 * desire to handle FlashCopy status events such as success, fatal, or failed.
 */
public interface NIFlashCopyStatusEventListener extends
		NIFlashCopyEventListener {

	/**
	 * This method will be called whenever FlashCopy status event occurs. This
	 * will occur when an event happens, such as at event completion.
	 * 
	 * @param event
	 *            which is the FlashCopy Status event object containing event
	 *            details.
	 */
	public void process(NIEvent event);
}

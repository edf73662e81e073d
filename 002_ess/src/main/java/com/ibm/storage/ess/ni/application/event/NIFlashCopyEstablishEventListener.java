package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIFlashCopyEstablishEventListener} interface allows one to provide code for
 * handling FlashCopy establish events. Users should implement this interface if they
 * desire to handle a FlashCopy establish event.
 */
public interface NIFlashCopyEstablishEventListener extends
		NIFlashCopyEventListener {

	/**
	 * This method will be called if a FlashCopy establish event has occurred.
	 * 
	 * @param event
	 *            which is the FlashCopy Established event object containing
	 *            event details.
	 */
	public void process(NIEvent event);
}

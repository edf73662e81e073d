package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIFlashCopyWithdrawEventListener} interface allows one to provide code for
 * handling FlashCopy withdraw events. Users should implement this interface if they
 * desire to handle FlashCopy withdraw events.
 */
public interface NIFlashCopyWithdrawEventListener extends
		NIFlashCopyEventListener {

	/**
	 * This method will be called whenever a FlashCopy withdraw event occurs.
	 * 
	 * @param event
	 *            which is the FlashCopy withdrawn event object containing event
	 *            details.
	 */
	public void process(NIEvent event);
}

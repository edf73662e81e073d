package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NISessionMemberRemovedListener} interface allows one to provide code for
 * handling PPRC session member remove events. Users should implement this interface if
 * they desire to handle PPRC session member removed events.
 */
public interface NISessionMemberRemovedListener extends NISessionEventListener {

	/**
	 * This method will be called whenever a PPRC session member removed event
	 * occurs.
	 * 
	 * @param event
	 *            which is the NISessionMemberRemovedEvent event object
	 *            containing event details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NISessionMemberRemovePendingListener} interface allows one to provide code
 * for handling PPRC session member remove pending events. Users should implement this
 * interface if they desire to handle PPRC session remove pending events.
 */
public interface NISessionMemberRemovePendingListener extends
		NISessionEventListener {

	/**
	 * This method will be called whenever a PPRC session member remove pending
	 * event occurs.
	 * 
	 * @param event
	 *            which is the NISessionMemberRemovePendingEvent event
	 *            object containing event details.
	 */
	public void process(NIEvent event);
}

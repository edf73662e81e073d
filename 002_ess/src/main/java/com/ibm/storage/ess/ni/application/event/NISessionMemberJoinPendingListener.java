package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NISessionMemberJoinPendingListener} interface allows one to provide code
 * for handling PPRC session member join pending events. Users should implement this
 * interface if they desire to handle PPRC session join pending events.
 */
public interface NISessionMemberJoinPendingListener extends
		NISessionEventListener {

	/**
	 * This method will be called whenever a PPRC session member join pending
	 * event occurs.
	 * 
	 * @param event
	 *            which is the NISessionMemberJoinPendingEvent event object
	 *            containing event details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NISessionMemberActiveListener} interface allows one to provide code for
 * handling PPRC session member join events. Users should implement this interface if
 * they desire to handle PPRC session join active events.
 */
public interface NISessionMemberActiveListener extends NISessionEventListener {

	/**
	 * This method will be called whenever a PPRC session member join active
	 * event occurs.
	 * 
	 * @param event
	 *            which is the NISessionMemberActiveEvent event object containing event
	 *            details.
	 */
	public void process(NIEvent event);
}

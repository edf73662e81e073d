package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NISessionEventListener} interface allows one to provide code for handling
 * PPRC COPY_SERVICES session events. Users should implement this interface if they
 * desire to handle PPRC session events.
 */
public interface NISessionEventListener extends NICopyServicesEventListener {
	/**
	 * This method will be called whenever a pprc session member join pending,
	 * join active, remove pending, or remove complete event occurs
	 * 
	 * @param event
	 *            which is the PPRC session event object
	 *            containing event details.
	 */
	public void process(NIEvent event);
}

package com.ibm.storage.ess.ni.application.event;

/**
 * The {@link NIEventLostEventListener} interface allows one to provide code for handling
 * NIEventLostEvent events. NIEventLostEvent events are intended to notify event listener
 * users of events that were sent from the ESS but lost due to internal queues being full,
 * communication link loss, or internal ESS conditions.
 */
public interface NIEventLostEventListener extends NIEventListener {

	/**
	 * This method is called whenever a NIEventLostEvent occurs.
	 * 
	 * @param event
	 *            that just occurred.
	 */
	public void process(NIEvent event);
}

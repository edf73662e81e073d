package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * This interface provides a mechanism to forward other events onto the internal event queue. 
 */
public interface NIEventForwarder {

	/**
	 * This method forwards the event onto the internal event queue. It's then processed like any other event in 
	 * the queue. 
	 * @param event
	 */
	public void forwardEvent(NIEvent event);
	
}

package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.util.Vector;

/**
 * Sends one event to a set of clients and reports which of them received it.
 */
public interface NIDistributer {

	/**
	 * Sends the event to the given recipients.
	 * @param theEvent the event to be sent
	 * @param recipient the clients the event should be sent to
	 * @return NIClientList - the clientList where the event has been sent
	 */
	public NIClientList sendEvent(NIEventImpl theEvent, Vector recipient);

}

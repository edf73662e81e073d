package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.event.NIEventImpl;

/**
 * Delivers events to registered clients; implementations may also
 * send the snmptraps data to the snmp Manager
 */
public interface NIEventSender {

	/**
	 * process the delivery of the given Event
	 * @param event         - NIEventImpl object
	 * @param recipientList - Nodes which has not processed the events
	 * @return Client list where the event has been processed
	 */
	public NIClientList processEvent( NIEventImpl event, NIClientList recipientList );
  
}

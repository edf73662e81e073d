package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.ni.event.NIEventImpl;

/**
 * Delivers only to clients and sends no SNMP traps.
 */
public class NIReefEventSenderImpl implements NIEventSender {

	private NIDistributer eventDistributer;
	public NIReefEventSenderImpl(NIDistributer distributer) {
		this.eventDistributer = distributer;
	}
	
	/**
	 * process the delivery of the given Event
	 * @param event - NIEventImpl object
	 * @param recipientList - Nodes which has not processed the events
	 * @return Client list where the event has been processed
	 */
	public NIClientList processEvent( NIEventImpl event,
			NIClientList recipientList )
	{
		NIClientList returnList = null;
		
		if (recipientList != null) {
				returnList = eventDistributer.sendEvent( event, recipientList );
		}

		// The count goes up on every call, including when the recipient list is null.
		event.increaseProcessedTimes();
		return returnList;
	}
	
}

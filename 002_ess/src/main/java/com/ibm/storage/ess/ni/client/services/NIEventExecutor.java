/*
 * Feeds the NIEventServiceImpl given at construction. Each communication received is queued on it
 * as an event, and three notification methods queue synthetic events for a lost event, an unknown
 * event and a lost connection, logging a warning for each.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.event.NIUnknownEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Date;

public class NIEventExecutor extends NICommunicationExecutor {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIEventExecutor.class);  
	private NIEventServiceImpl eventService;

	public NIEventExecutor(NIEventServiceImpl listenerService) {
		super();
		this.eventService = listenerService;
	}

	@Override
	public NICommunication executeImpl(NICommunication command) {
	    // The cast is unchecked, so any command that is not an NIEvent raises ClassCastException
	    // here before anything is queued; otherwise the same object is returned unchanged.
	    logger.debug_general(((NIEvent)command).toString());
	    this.eventService.enqueue((NIEvent) command);
		return command;
	}
	
	public void eventLost() {
		// The short 1 here and the 6 in connectionLost are the only difference between the two
		// lost-event notifications; both carry the current time.
		NIEventLostEventImpl lostEvent = new NIEventLostEventImpl(new Date(), (short) 1);
		this.eventService.enqueue(lostEvent);
		logger.warning("Communication loss", "NIEventExecutor", "eventLost", null);	    
	}
	
	public void eventUnknown() {
		NIUnknownEventImpl unknownEvent = new NIUnknownEventImpl();
		this.eventService.enqueue(unknownEvent);
		logger.warning("Unknown event", "NIEventExecutor", "eventUnknown", null);		
	}
	
	public void connectionLost() {
		NIEventLostEventImpl lostEvent = new NIEventLostEventImpl(new Date(), (short) 6);
		this.eventService.enqueue(lostEvent);
		logger.warning("Connection loss", "NIEventExecutor", "connectionLost", null);
	}
}

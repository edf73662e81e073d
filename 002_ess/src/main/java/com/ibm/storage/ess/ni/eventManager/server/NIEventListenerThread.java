/*
 * Receives events from the message router on channel 1710 and feeds the event queue that the
 * process thread drains. The constructor opens the channel; run() reads each object, passes it to
 * the freeze monitor and then to forwardEvent, which other code can also call directly through the
 * server's static forwarder. forwardEvent splits composite events, drops those nothing here wants,
 * and on a full queue replaces the backlog with a single lost-event notice. The queue and
 * registration table are shared with the process thread.
 */
package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.eventManager.common.NIFreezeEventMonitor;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.util.Date;
import java.util.Vector;

public class NIEventListenerThread extends Thread implements NIESSNIConstants,NIEventForwarder {	
	

	private NIEventQueue eventQueue;
	private NIEventRegistrationTable eventTable;
	private NIMessageRouterChannel mrChannel;
	private NIMessageRouterInputStream mrInputStream;
	private boolean shutdown;

	private static final int CHANNEL_ID = 1710;
	private static final Logger logger = NILoggerFactory.getLogger(NIEventListenerThread.class);
	/**
	 * Read once when the thread object is built; with two consoles configured, every event is
	 * queued so it can be handed to the peer even without local registrations.
	 */
	private boolean isAlternateConfigured = NIManagementCommandAgent.dualHMCsConfigured();
	private NIFreezeEventMonitor monitor;
	
	public NIEventListenerThread(NIEventQueue eventQueue, NIEventRegistrationTable eventTable) {
		this.eventQueue = eventQueue;
		this.eventTable = eventTable;
		this.monitor = new NIFreezeEventMonitor();
		NIMessageRouter msgRouter = NIMessageRouterFactory.getInstanceOf();
		try {
			mrChannel = msgRouter.createNIMessageRouterChannel(CHANNEL_ID);
		} catch(NIMessageRouterException e) {
			logger.throwable(e);
		}
		// If channel creation failed, mrChannel is null and the thread reads no events; events raised
		// locally are still forwarded.
		if (mrChannel != null)
			mrInputStream = mrChannel.getNIMessageRouterInputStream();	
		shutdown = false;
	}
	
	public void run() {
		NIEventImpl eventRec = null;
		if (mrInputStream == null)
			return;
		mrInputStream.acceptMessage();
		// shutDown() sets the flag and interrupts; the interrupted read is logged and leaves
		// eventRec null, and the loop then sees the flag and exits.
		while (!shutdown) {
			// a failed read must not forward the previous event again
			eventRec = null;
			try {
				eventRec = (NIEventImpl) mrInputStream.readObject();
				monitor.processEvent(eventRec);
			} catch (InterruptedException e) {
				logger.throwable(e);
			} catch (NIMessageRouterException e) {
				logger.throwable(e);
			}
			forwardEvent(eventRec);
		}
	}
	/**
	 * Returns the event's sub-events, or a one-element array holding the event itself when it has
	 * none, so callers can loop the same way in both cases.
	 */
	private NIEventImpl[] getSubEvents(NIEventImpl event) {
		NIEventImpl[] subEvents = event.getSubEvents();
		if(subEvents == null) {
			subEvents = new NIEventImpl[1];
			subEvents[0] = event;
		}
		return subEvents;
	}

	@Override
	public void forwardEvent(NIEvent event) {
		if(event == null) {
			return;
		}
		logger.debug_general("processing event: "+ event.getClass());
		NIEventImpl eventImpl = (NIEventImpl)event;
		NIEventImpl[] events = getSubEvents(eventImpl);	
		for(int i = 0; i< events.length; i++) {
			NIEventImpl ev = events[i];
			Vector snmpVector = ev.getSnmpTraps();
			int snmpTrapNum = (snmpVector != null ? snmpVector.size() : 0);
			// Skips a sub-event that was already processed, whose last lookup found no registered
			// clients, and whose class and superclasses still have no registration, since there is
			// nothing left to deliver here.
			if((ev.getProcessedTimes() > 0) && (ev.isRegisteredClientListNull()) 
					&& (!eventTable.hasEvent(ev.getClass())))	{
				continue;
			}
			if(isAlternateConfigured || eventTable.hasEvent(ev.getClass()) 
					|| snmpTrapNum > 0) {
				try {
					eventQueue.enqueueEvent(ev);
				} catch(NIQueueFullException e) {
					logger.debug_general("       EventQueue Full, dropped event: "+ev);
					logger.throwable(e);
					// Drops the whole backlog and queues one lost-event notice in its place, so
					// after an overflow the queue holds only that notice plus later events.
					eventQueue.clearEvents();
					try {
						eventQueue.enqueueEvent(new NIEventLostEventImpl(
								new Date(), (short) 4));
					} catch (NIQueueFullException e1) {
						//Queue has been cleared but still full, so just drop this
						//Event.  No need to waste time trying again.
					}	
				}
			}
		}
	}
	
	
	public void shutDown() {
		this.shutdown = true;
		this.interrupt();
	}

}

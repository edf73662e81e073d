/*
 * Builds and wires the event server: one registration table and one queue, shared by a listener
 * thread that fills the queue and a process thread that drains it and hands events to a sender.
 * Clients subscribe through setSubscriber, which keeps a list of known tokens alongside the table.
 * The listener is published as the static forwarder so other code can inject events into the same
 * queue. shutdown clears both structures and stops the two threads.
 */
package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.agent.NIEventAgent;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.util.Vector;

public class NIEventServerImpl extends Thread implements NIEventServer {
	
	private Vector registeredClients;
 	private NIEventRegistrationTable eventRegistrationTable;
 	private NIEventQueue eventQueue;
    private NIEventManagerProcessThread processThread;
 	private NIEventListenerThread eventListener;
	private NIMegaMouthEventSenderImpl mmEventSender = null;

	private static final Logger logger = NILoggerFactory.getLogger(NIEventServerImpl.class);
	private static NIEventForwarder forwarder = null;
	
	/**
	 * Before any server is constructed, this returns a forwarder that only logs and discards
	 * events. That forwarder stays in the static field until a server replaces it with its
	 * listener, so a caller that kept the earlier reference still discards.
	 */
	public static synchronized NIEventForwarder getForwarder() {
		if (forwarder == null) {
			logger.debug_general("getForwarder called before the event server is started... returning dummy");
			forwarder = new NIEventForwarder() {

				@Override
				public void forwardEvent(NIEvent event) {
					logger.debug_general("dummy NIEventForwarder dropping event on the floor: "+event);
				}
			};
		}
		
		return forwarder;
	}

	
	public NIEventServerImpl(NIDistributer distributer) {
		NIEventSender mySender = null;
		int agentType = NIAgentProperties.getAgentType();
		// Agent types 4 and 1 get a sender that only distributes to clients. Any other type gets
		// the sender that also emits the event's SNMP traps, kept in mmEventSender for
		// setDomainService.
		if((agentType != 4) && (agentType != 1)) {
			mmEventSender = new NIMegaMouthEventSenderImpl(distributer);
			mySender = mmEventSender;
		} else {
			mySender = new NIReefEventSenderImpl(distributer);
		}

		eventRegistrationTable = new NIEventRegistrationTable();
    	eventQueue = new NIEventQueue ("EVENTSERVEREVENTQ");
		registeredClients = new Vector();		

		
		eventListener = new NIEventListenerThread(eventQueue, eventRegistrationTable);
		// The listener is running before it is published as the forwarder, so events injected
		// through getForwarder reach a live queue consumer chain.
		eventListener.start();
		forwarder = eventListener;
		processThread = new NIEventManagerProcessThread(eventRegistrationTable, eventQueue,mySender );
		processThread.start();
		if((agentType != 1)) {
			NIEventAgent.getEventAgent(true);
		}
	}

	/**
     * Sets the events a client subscribes to.
     * A null or empty event list unregisters the client.
     */
    public synchronized boolean setSubscriber(NIClientConnectionToken ct, NIEventImpl[] events) {
        
        boolean rc = false;

        // A known client's registrations are replaced: its old entries are removed before the new
        // events are added, because update appends without checking for duplicates.
        if ((events != null) && (events.length != 0)) {
        	if (registeredClients.contains(ct)) { 
        		eventRegistrationTable.unregister(ct);
        		if (eventRegistrationTable.update(ct, events)) 
					rc = true;
        		} else {
					if (registeredClients.add(ct)) {
						if(eventRegistrationTable.update(ct, events)) {
							rc = true; 
						}
					}
    			}
        } else {
            // We have a null list, UNREGISTER this client!
            rc = unregisterSubscriber(ct);
			logger.debug_general("NIEventServerImpl:   After the unregisterSubscriber method w/ RC="+rc);
		}
		return rc;
    }

	/**
	 * Returns false for a token that was never registered; the table entries are removed before
	 * the token leaves registeredClients.
	 */
	private boolean unregisterSubscriber(NIClientConnectionToken ct) {
		boolean rc = false;	
		if (registeredClients.contains(ct)) {
			eventRegistrationTable.unregister(ct);
    		if (registeredClients.remove(ct)) {
				rc = true;
				logger.debug_general("    Subscriber " + ct.toString() + " has been unregistered");
				logger.debug_general("    The total number of registered clients is now: "+registeredClients.size());
			}
		}
    	logger.debug_general("   End of the unregister process of the Subscriber");
		return rc;
	}
   
	public void setDomainService(NIDomainService service) {
		if(mmEventSender != null) {
			mmEventSender.updateSNMPManager(service);
		}
	}

    public synchronized void shutdown() {
    	registeredClients.clear();
    	eventListener.shutDown();
    	processThread.shutDown();
    	eventRegistrationTable.clear();
		logger.debug_general("   Exiting shutdown() in Event Server");
    }
   

}

/*
 * Drains the shared event queue and delivers each event to the clients registered for its class or
 * a superclass. When two consoles are configured, it also forwards the event to the peer console
 * on channel 1710, with the list of clients already served. Clients recorded on an event are
 * subtracted before delivery, so the peer and this node do not both deliver to them. If forwarding
 * fails, the event is delivered again locally instead. The loop survives any error except an
 * interrupt, which ends it.
 */
package com.ibm.storage.ess.ni.eventManager.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.IOException;

public class NIEventManagerProcessThread extends Thread implements NIESSNIConstants{

	private NIEventQueue eventQueue;	
	private NIEventRegistrationTable eventTable;
	private NIEventSender eventSender;

	private boolean bShutdown;	
	private static final Logger logger = NILoggerFactory.getLogger(NIEventManagerProcessThread.class);
	
	private NIMessageRouterOutputStream mrOutputStream;
	private NIMessageRouterAddress mrAddress;
	
	private String serverName;

	public NIEventManagerProcessThread(NIEventRegistrationTable eventTable, 
			NIEventQueue queue, NIEventSender eventSender) {
		this.eventQueue= queue;
		this.eventTable = eventTable;
		this.eventSender = eventSender;
		bShutdown = false;
	}

	public void run() {
		NIEventImpl event = null;
		NIClientList sndlist = null;
		NIClientList rcvdlist = null;
		boolean dualHMC = NIManagementCommandAgent.dualHMCsConfigured();
		boolean forwarding = false;
		while (!bShutdown){
			try {
				forwarding = false;
				event = eventQueue.dequeueEvent();
				// getClientList returns a fresh merged list, so the removeAll calls below never
				// change the registration table.
				sndlist = eventTable.getClientList(event.getClass());
				if(sndlist == null) {
					// The flag travels with the event to the peer, whose listener uses it to drop
					// already-processed events that nobody registered for.
					event.setRegisteredClientListNull(true);
				} else {
					event.setRegisteredClientListNull(false);
				}
				serverName = NIMessageRouterMetaData.getEssServerName();
				// Opened lazily on the first event; the peer name is the other of HMC1 and HMC2,
				// so HMC1 addresses HMC2 and the reverse.
				if (mrOutputStream == null && dualHMC) {
					mrOutputStream = NIMessageRouterFactory.getInstanceOf().getChannel()
									.getNIMessageRouterOutputStream();
					mrAddress = new NIMessageRouterAddress(1710,
						(serverName.equals("HMC1")?"HMC2":"HMC1"));
				}
				NIClientList tmpList = event.getClientList();
				if(tmpList != null && sndlist != null) {
					sndlist.removeAll(tmpList);
				}
				rcvdlist = eventSender.processEvent(event, sndlist);
				// Each sender call raises the processed count, so this bound stops the event from
				// bouncing between the two nodes indefinitely. The clients served here are merged
				// into the event's list before sending.
				if(dualHMC && event.getProcessedTimes() <= 2) {
					if(tmpList == null) {
						tmpList = rcvdlist;
					} else  {
						if (rcvdlist != null){
							tmpList.addAll(rcvdlist);
						}
					}
					event.setClientList(tmpList);
					forwarding = true;
					if (!mrOutputStream.send(mrAddress,event).isSuccessful()) {
						forwarding = false;
						logger.warning("failed to forward event to alternative, trying to process the event again on current node");
						if(tmpList != null && sndlist != null) {
							sndlist.removeAll(tmpList);
						} 
						eventSender.processEvent(event, sndlist);
					}
				}
			} catch(InterruptedException e) {
				logger.error("EventManagerProcessThread interrupted ... Shutting down");
				logger.throwable(e);
				bShutdown = true;
			} catch(IOException e) {
				logger.throwable(e);
				// Only a failure during the forward triggers local redelivery; the event's client
				// list already includes the clients served here, so they are excluded.
				if (forwarding) {
					logger.warning("failed to forward event to alternative, trying to process the event again on current node");
					try {
						NIClientList covered = event.getClientList();
						if(covered != null && sndlist != null) {
							sndlist.removeAll(covered);
						}
						eventSender.processEvent(event, sndlist);
					} catch (Throwable t) {
						logger.throwable(t);
					}
				}
			} catch (Throwable e){
				logger.throwable(e);
			}
		}
	}
    
	public void shutDown() {
		bShutdown = true;
		this.interrupt();
	}

}

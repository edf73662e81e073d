/*
 * Runs a worker thread that takes system events from a NISystemEventQueue one at a time and sends
 * each over a message router channel to a destination channel on a primary server. On the HMC it
 * retries a failed send to an alternate server. On a CEC it first stamps each event with an ESS
 * ID, fetched from the logical configuration service and cached. Send failures and exceptions are
 * logged and the event is dropped. shutDown stops the loop by setting a flag and interrupting the
 * thread, then destroys the channel.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;

import java.io.IOException;

/**
 * Takes NISystemEvent objects off queue, and sends to Message Router.
 */
public class NISystemEventDeliveryThread extends Thread implements NIESSNIConstants
{
	/**
	 * Within this class only run reads from this queue.
	 */
	NISystemEventQueue      systemEventQueue;
	private NISystemEventAgent      systemEventAgent;
	private NIMessageRouterChannel    mrChannel;
	private NIMessageRouterOutputStream mrOutputStream;
	private NIMessageRouterAddress      mrAddress;
	private NIMessageRouterAddress      mrAddressAlt;

	/**
	 * Local channel opened for sending. DEST_CHANNEL_ID is the channel addressed on both the
	 * primary and the alternate server.
	 */
	private final static int         CHANNEL_ID = 16;
	private final static int         DEST_CHANNEL_ID = 17;
	private final static String      ESS_SERVER = "HMC1";
	private final static String      ALT_ESS_SERVER = "HMC2";
	private final static Logger      logger = NILoggerFactory.getLogger(NISystemEventDeliveryThread.class);
	/**
	 * Set by shutDown, or by run itself when dequeue is interrupted, and checked once per loop
	 * pass.
	 */
	boolean                 bShutdown; // shut down thread flag

	NIMessageRouter           messageRouterInterface;
	/**
	 * Counts successful sends of event type 78 and is shared by the primary and alternate paths.
	 * Because of the &&, counter++ runs only for type 78. At 0 the test fails, the event is logged
	 * and counter becomes 1. The next nine successes raise it to 10, which the modulo wraps to 0,
	 * so the eleventh is logged again.
	 */
	private int counter = 0;

	private NIESSID essID = null;

	/**
	 * Constructor
	 * @param systemEventQueue - Queue to pick objects from
	 * @param systemEventAgent - agent providing the logical configuration service
	 */
	public NISystemEventDeliveryThread(NISystemEventQueue systemEventQueue, NISystemEventAgent systemEventAgent)
	{
		//set thread name for debugging
		super("NISystemEventDeliveryThread");

		this.systemEventQueue = systemEventQueue;
		this.systemEventAgent = systemEventAgent;

		messageRouterInterface = NIMessageRouterFactory.getInstanceOf();
		try
		{
			// If channel creation fails, the exception is only logged, and mrChannel and
			// mrOutputStream stay null, so events are logged and not sent.
			mrChannel = messageRouterInterface.createNIMessageRouterChannel( CHANNEL_ID );
		}
		catch( NIMessageRouterException e )
		{
			logger.debug_general("NISystemEventDeliveryThread: Exception thrown when creating a message router channel");
			logger.throwable(e);
		}
		if (mrChannel != null)
			mrOutputStream = mrChannel.getNIMessageRouterOutputStream();
		
		mrAddress = new NIMessageRouterAddress(DEST_CHANNEL_ID, ESS_SERVER);
		mrAddressAlt = new NIMessageRouterAddress(DEST_CHANNEL_ID, ALT_ESS_SERVER);
		bShutdown = false;
	}

	/* Thread run method */
	/**
	 * run method loops, and pulls event off the queue
	 */
	@Override
	public void run()
	{
		
		// If dequeueSystemEvent is waiting when shutDown interrupts the thread, the interrupt
		// surfaces as InterruptedException below, which ends the loop.
		while (!bShutdown)
		{
			try
			{
				// take event off queue
				NISystemEventImpl systemEvent = systemEventQueue.dequeueSystemEvent();
				sendEvent(systemEvent);
			}
			catch (InterruptedException e)
			{
				logger.throwable(e);
				bShutdown = true;
			}
		}
	}

	/**
	 * send events to the Mewssage Router
	 * @param systemEvent
	 */
	private void sendEvent(NISystemEventImpl systemEvent)
	{
		NIMessageRouterReturnStatus     returnStatus = new NIMessageRouterReturnStatus(-20);

		// With no output stream the event is logged and discarded, not requeued.
		if (mrOutputStream == null)
		{
			logger.error(" no message router channel, not sent: " + systemEvent);
			return;
		}

		try
		{
			// if running on the CEC, set the ESS ID of the system event
			if (NIAgentProperties.is2107CEC()) {
				// getESSID may return null when the lookup fails, in which case the event carries
				// a null ID.
				systemEvent.setESSID(getESSID());
			}
			returnStatus = mrOutputStream.send(mrAddress, systemEvent);
			// Any status other than 9 is treated as a failed send.
			if(returnStatus.getStatus() != 9)
			{
				logger.error(" send to " + mrAddress+ " failed for: " + systemEvent + " MessageRouterReturnStatus; "+  returnStatus.getStatus());
				
				//if on HMC, try alternative address
				if (NIAgentProperties.is2107MC()) {
					// The alternate address is tried only on the HMC. Elsewhere a failed primary
					// send ends with just the error log above.
					logger.debug_general("on HMC, trying alternative address:"+ mrAddressAlt);
					NIMessageRouterReturnStatus returnStatusAlt = mrOutputStream.send(mrAddressAlt, systemEvent);

					if(returnStatusAlt.getStatus() != 9)
					{
						logger.error(" send to " + mrAddressAlt+ " failed for: " + systemEvent + " MessageRouterReturnStatus; "+  returnStatusAlt.getStatus());
					}else if (systemEvent.getEventType() == 78 && counter++ != 0) {
						// event type 78 is logged only once every ten sends
						counter %= 10;
					}else{
						logger.debug_general("Sent a System Event, ID: " + systemEvent.getID()+ "; type: " +systemEvent.getEventType() + "; to " + mrAddressAlt);
					}
				}
			}else if (systemEvent.getEventType() == 78 && counter++ != 0) {
				// event type 78 is logged only once every ten sends
				counter %= 10;
			}else{
				logger.debug_general("Sent a System Event, ID: " + systemEvent.getID()+ "; type: " +systemEvent.getEventType() + "; to " + mrAddress);
			}
		}
		catch (NICircularBufferOverflowException e)
		{
			// Overflow and I/O failures from send are logged and the event is dropped, and the
			// thread keeps running.
			logger.throwable(e);
		}
		catch (IOException e)
		{
			logger.throwable(e);
		}
	}

	public void shutDown()
	{
		// Setting the flag before interrupting lets the loop stop at its next check even if the
		// interrupt does not arrive during a dequeue.
		bShutdown = true;
		interrupt();
		// The channel is destroyed right away, without waiting for run to finish.
		if (mrChannel != null && messageRouterInterface != null)
		    messageRouterInterface.destroyNIMessageRouterChannel(mrChannel);
		logger.debug_general("NISystemEventDeliveryThread: shutting down");
	}

	private NIESSID getESSID() {
		// The lookup runs on each call until an ID is cached, so a failed or empty query is
		// retried with the next event. Once set, essID is never refreshed.
		if (essID == null && systemEventAgent.getLogicalConfigurationService() != null) {
			try {
				final NIConfigQueryResult queryResult = 
						((NILogicalConfigurationServiceAgent) systemEventAgent.getLogicalConfigurationService()).getESSs();
						
				if (queryResult.isSuccessful() && queryResult.getResourceList().isEmpty() != true) {
					// Only the first ESS in the result list is used.
					final NIESS niESS = (NIESS)queryResult.getResourceList().get(0);
					essID = (NIESSID) niESS.getID();
				}
				else {
					logger.error("Failed to fetch ESS ID for system event");
				}
			} catch (NIServerException e) {
				// The exception is not rethrown, so essID stays null and the event is sent with a
				// null ID.
				logger.error("Exception occurred when fetching ESS ID for system event");
			}
		}
		return essID;
	}
}

/*
 * A single agent thread, created lazily and shared through getEventAgent, takes processed events
 * off the processor's queue and hands each one to the event manager. The delivery mode is fixed
 * once, in the constructor, from the agent properties: on a management console events go straight
 * to the local forwarder; elsewhere they are sent through a message router channel to HMC1 and, on
 * a failed status, to HMC2. The server socket thread feeds events into the same processor whose
 * queue run() drains. On a 2107 CEC node, run() also copies array and rank events to a second
 * queue read by the MArray spawning thread. Threads start only through getEventAgent(true), and
 * shutDown sets the stop flag and interrupts the loop.
 */
package com.ibm.storage.ess.ni.eventManager.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankDeletedEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventFactoryBuilder;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * The event agent. It accepts the events of the event interface on its server
 * socket, has them processed, and delivers the processed events to the event
 * manager: on a management console straight to the local event server, on a
 * storage node through the message router to the event manager channel of HMC1,
 * or of HMC2 when HMC1 cannot be reached. On a storage node, array, array site
 * and rank events also go to the MArray spawning thread, whose MArray events are
 * delivered the same way.
 */
public class NIEventAgent extends Thread
    implements NIESSNIConstants
{
    private static final Logger logger =
        NILoggerFactory.getLogger(NIEventAgent.class);

    /**
     * HMC2 is addressed only after a send to HMC1 returns a status other than MR_SENT.
     */
    private static final String ESS_SERVER     = "HMC1";
    private static final String ALT_ESS_SERVER = "HMC2";

    // Message router status of a delivered message.
    private static final int MR_SENT = 9;

    /**
     * Created under the class lock in getEventAgent and never reset, so every caller gets the same
     * agent.
     */
    private static NIEventAgent eventAgent = null;

    /**
     * One processor is shared: the server socket thread fills it, the MArray spawning thread
     * receives it, and run() drains its queue.
     */
    private NIEventProcessor eventProcessor;
    private NIServerSocketThread serverSocketThread;
    private NIMArraySpawningThread mArraySpawningThread;
    /**
     * Set only on a 2107 CEC together with mArraySpawningThread; while it is null, run() forwards
     * nothing to the MArray thread.
     */
    private NIEventQueue mArrayEventQueue;

    /**
     * When true, the message router fields stay null and are never read.
     */
    private boolean localDelivery;
    /**
     * Stays null if the channel cannot be created; deliver then logs and drops each event instead
     * of throwing.
     */
    private NIMessageRouterOutputStream mrOutputStream;
    private NIMessageRouterAddress mrAddress;
    private NIMessageRouterAddress mrAddressAlt;

    /**
     * Checked and set under startAgent's lock, so the threads are started at most once; a second
     * Thread.start would throw IllegalThreadStateException.
     */
    private boolean started = false;
    /**
     * Volatile because shutDown writes it from another thread while run() reads it.
     */
    private volatile boolean bShutdown = false;

    private NIEventAgent()
    {
        super("NIEventAgent");

        // Built first, because both the server socket thread and the MArray spawning thread below
        // are given this processor.
        eventProcessor = new NIMegaMouthEventProcessorImpl(0);
        localDelivery = NIAgentProperties.getAgentType() == NIAgentProperties.AGENT_TYPE.ONLINE_2107_MC
            || NIAgentProperties.isMC();

        if (!localDelivery)
        {
            try
            {
                // A failure here is only logged, so the agent is still built and mrOutputStream
                // stays null.
                NIMessageRouterChannel channel = NIMessageRouterFactory.getInstanceOf()
                    .createNIMessageRouterChannel(EVENT_AGENT_CHANNEL_ID);
                mrOutputStream = channel.getNIMessageRouterOutputStream();
            }
            catch (NIMessageRouterException e)
            {
                logger.error("NIEventAgent: failed to create the message router channel");
                logger.throwable(e);
            }
            mrAddress = new NIMessageRouterAddress(EVENT_MANAGER_CHANNEL_ID, ESS_SERVER);
            mrAddressAlt = new NIMessageRouterAddress(EVENT_MANAGER_CHANNEL_ID, ALT_ESS_SERVER);
        }

        // Constructed here but started only in startAgent.
        serverSocketThread = new NIServerSocketThread(NIEventFactoryBuilder.create(), eventProcessor, true);

        if (NIAgentProperties.is2107CEC())
        {
            mArrayEventQueue = new NIEventQueue("MARRAYEVENTQ");
            mArraySpawningThread = new NIMArraySpawningThread(mArrayEventQueue, eventProcessor);
        }
    }

    /**
     * Returns the event agent, creating it on first use.
     *
     * @param start true to start the agent's threads if they are not running
     * @return the event agent
     */
    public static synchronized NIEventAgent getEventAgent(boolean start)
    {
        // Static and synchronized, so concurrent first calls cannot create two agents.
        if (eventAgent == null)
        {
            eventAgent = new NIEventAgent();
        }
        // A call with false returns the agent unstarted; a later call with true can still start
        // it.
        if (start)
        {
            eventAgent.startAgent();
        }
        return eventAgent;
    }

    private synchronized void startAgent()
    {
        if (started)
        {
            return;
        }
        // Set before any thread starts, so repeated calls return at once.
        started = true;
        // The MArray thread starts first, then this delivery thread, and the server socket thread,
        // the source of events, starts last.
        if (mArraySpawningThread != null)
        {
            mArraySpawningThread.start();
        }
        start();
        serverSocketThread.start();
        logger.debug_general("NIEventAgent started");
    }

    /**
     * Takes the processed events off the queue and delivers them.
     */
    public void run()
    {
        // Fetched once; the processor keeps the same queue for its whole life.
        NIEventQueue queue = eventProcessor.getEventQueue();
        while (!bShutdown)
        {
            try
            {
                // An InterruptedException here, as raised when shutDown interrupts this thread,
                // ends the loop through the catch below.
                NIEventImpl event = queue.dequeueEvent();
                deliver(event);
                // The event is delivered first and then also queued for the MArray thread; a full
                // MArray queue is only logged and does not affect delivery.
                if (mArrayEventQueue != null && isMArrayRelated(event))
                {
                    try
                    {
                        mArrayEventQueue.enqueueEvent(event);
                    }
                    catch (NIQueueFullException e)
                    {
                        logger.throwable(e);
                    }
                }
            }
            catch (InterruptedException e)
            {
                logger.debug_general("NIEventAgent interrupted");
                bShutdown = true;
            }
            catch (Exception e)
            {
                // Any other failure is logged and the loop goes on with the next event, so one bad
                // event does not stop the thread.
                logger.throwable(e);
            }
        }
        logger.debug_general("NIEventAgent: Thread shutdown");
    }

    private static boolean isMArrayRelated(NIEventImpl event)
    {
        return event instanceof NIArraySiteChangedEvent
            || event instanceof NIArrayCreatedEvent
            || event instanceof NIArrayChangedEvent
            || event instanceof NIArrayDeletedEvent
            || event instanceof NIRankChangedEvent
            || event instanceof NIRankDeletedEvent;
    }

    /**
     * Local agents forward and return; remote agents try HMC1 and then HMC2. If send throws, the
     * catch logs the event and HMC2 is not tried.
     */
    private void deliver(NIEventImpl event)
    {
        if (localDelivery)
        {
            NIEventServerImpl.getForwarder().forwardEvent(event);
            return;
        }
        if (mrOutputStream == null)
        {
            logger.error("NIEventAgent: no message router channel, event dropped: " + event);
            return;
        }
        try
        {
            NIMessageRouterReturnStatus status = mrOutputStream.send(mrAddress, event);
            // Example: HMC1 returns a status other than MR_SENT, so a debug line is logged and
            // HMC2 is tried; if HMC2 also fails, an error is logged and the event is not sent
            // again.
            if (status.getStatus() != MR_SENT)
            {
                logger.debug_general("send to " + mrAddress + " failed for: " + event
                    + " MessageRouterReturnStatus; " + status.getStatus());
                status = mrOutputStream.send(mrAddressAlt, event);
                if (status.getStatus() != MR_SENT)
                {
                    logger.error("send to " + mrAddressAlt + " failed for: " + event
                        + " MessageRouterReturnStatus; " + status.getStatus());
                }
            }
        }
        catch (Exception e)
        {
            logger.error("NIEventAgent: failed to send event " + event);
            logger.throwable(e);
        }
    }

    /**
     * Stops the agent's threads.
     */
    public void shutDown()
    {
        // The flag is set before the interrupt so that run() sees it once dequeueEvent is
        // interrupted; the method then stops the other threads without waiting for any of them.
        bShutdown = true;
        interrupt();
        serverSocketThread.shutDown();
        if (mArraySpawningThread != null)
        {
            mArraySpawningThread.shutDown();
        }
    }
}

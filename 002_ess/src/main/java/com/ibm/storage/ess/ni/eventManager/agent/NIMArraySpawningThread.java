/*
 * Runs a background thread that takes events off a queue, turns array-site, array and rank events
 * into a single array change event holding the array state before and after, and passes that to an
 * event processor. Event-lost events skip the conversion and go to the processor unchanged. The
 * before and after states are looked up through a configuration service agent that is built once
 * in the constructor. The loop runs until shutDown sets the flag and interrupts the thread, or
 * until an InterruptedException reaches the loop.
 */
package com.ibm.storage.ess.ni.eventManager.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.agent.sfiserver.NIMArrayConfigServiceAgent;
import com.ibm.storage.ess.ni.application.event.NIEventLostEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArrayDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIArraySiteChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIMArray;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIMArrayChangedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIMArrayEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;

public class NIMArraySpawningThread extends Thread
    implements NIESSNIConstants
{

    // Trace handles
    private static final Logger
        logger = NILoggerFactory.getLogger(NIMArraySpawningThread.class);

    /**
     * Loop guard for run. It is set by shutDown, or when the loop catches an InterruptedException.
     * It is checked only once per iteration, so an event that has already been dequeued is still
     * handled before the loop exits.
     */
    boolean
        bShutdown;

    // The incoming event queue.
    NIEventQueue
        eventQueue;

    /**
     * Supplies the before and after array objects for every converted event; it is created once in
     * the constructor and reused for all events.
     */
    NIMArrayConfigServiceAgent
        mArrayConfigServiceAgent;

    /**
     * Receives both the forwarded event-lost events and the spawned array change events.
     */
    NIEventProcessor
        eventProcessor;

    public NIMArraySpawningThread(NIEventQueue eventQueue,
                                  NIEventProcessor eventProcessor )
    {
        super("NIMArraySpawningThread");

        this.eventQueue = eventQueue;

        mArrayConfigServiceAgent = new NIMArrayConfigServiceAgent(
            new NILogicalConfigurationServiceAgent());

        this.eventProcessor = eventProcessor;
        bShutdown = false;

    } // end NIMArraySpawningThread()

    public void run()
    {
        logger.debug_general("starting","NIMArraySpawningThread","run",null);

        while (!bShutdown)
        {
            try
            {
                // Remove the next event from the queue.
                NIEventImpl event = eventQueue.dequeueEvent();

                if (event instanceof NIEventLostEvent)
                {
                    // Event-lost events are passed on to the
                    // eventProcessor as is.
                    eventProcessor.processEvent(event);
                }
                else
                {
                    NIMArrayEventImpl nimaEvent =
                    spawnNIMArrayEvent(event);

                    // A null result means the event type was not recognized or one of the lookups
                    // returned null; such events are dropped here and never forwarded.
                    if (nimaEvent != null)
                    {
                        eventProcessor.processEvent((NIEventImpl)nimaEvent);
                    }

                }
            }
            catch (InterruptedException ie)
            {
                logger.throwable(ie);
                // An interrupt, such as the one shutDown sends, ends the loop even if the flag
                // change has not been seen yet.
                bShutdown = true;
            }
            catch (Exception e)
            {
                // Any other failure is logged and the loop moves on to the next event, so one bad
                // event does not stop the thread.
                logger.throwable(e);
            }

        } // end while()

        // Shutdown was requested, so log a shutdown message.
        logger.debug_general("NIMArraySpawningThread: Thread shutdown");

    }  // end run()

    /**
     * Maps one queued event to an array change event by looking up the array state before and
     * after it. The first matching event type wins. For a create event the before state uses the
     * flagged lookup; for a delete event the after state does; the other types look up the old and
     * new resources. Returns null when the type is unknown or either lookup yields null. Lookup
     * exceptions propagate to run, which logs them.
     */
    private NIMArrayEventImpl spawnNIMArrayEvent(NIEventImpl event)
        throws Exception
    {
        NIMArrayEventImpl nimaEvent = null;
        NIMArray  before = null;
        NIMArray  after = null;

        if (event instanceof NIArraySiteChangedEvent)
        {
            // We have an NIArraySiteChangedEvent.
            NIArraySiteChangedEvent arraySiteEvent =
                (NIArraySiteChangedEvent)event;
            after = mArrayConfigServiceAgent.getMArray(
                arraySiteEvent.getNewResource());
            before = mArrayConfigServiceAgent.getMArray(
                arraySiteEvent.getOldResource());
        }
        else if (event instanceof NIArrayCreatedEvent)
        {
            // We have an NIArrayCreatedEvent.
            NIArrayCreatedEvent arrayCreateEvent = (NIArrayCreatedEvent)event;
            before = mArrayConfigServiceAgent.getMArray(
                arrayCreateEvent.getResourceID(), true);
            after = mArrayConfigServiceAgent.getMArray(
                arrayCreateEvent.getResourceID());
        }
        else if (event instanceof NIArrayChangedEvent)
        {
            // We have an NIArrayChangedEvent.
            NIArrayChangedEvent arrayChangedEvent =
                (NIArrayChangedEvent)event;
            before = mArrayConfigServiceAgent.getMArray(
                arrayChangedEvent.getOldResource());
            after = mArrayConfigServiceAgent.getMArray(
                arrayChangedEvent.getNewResource());
        }
        else if (event instanceof NIArrayDeletedEvent )
        {
            // We have an NIArrayDeleteEvent
            NIArrayDeletedEvent arrayDeleteEvent = (NIArrayDeletedEvent)event;
            before = mArrayConfigServiceAgent.getMArray(
                arrayDeleteEvent.getResourceID());
            after = mArrayConfigServiceAgent.getMArray(
                arrayDeleteEvent.getResourceID(), true);

        }
        else if (event instanceof NIRankChangedEvent)
        {
            // We have a rank change event
            NIRankChangedEvent rankChgEvent = (NIRankChangedEvent)event;
            before =mArrayConfigServiceAgent.getMArray(rankChgEvent.getOldResource() );
            after = mArrayConfigServiceAgent.getMArray(rankChgEvent.getNewResource() );
        }
        else if (event instanceof NIRankDeletedEvent)
        {
            // We have a rank delete event
            NIRankDeletedEvent rankDelEvent = (NIRankDeletedEvent)event;
            before = mArrayConfigServiceAgent.getMArray(rankDelEvent.getResourceID() );
            after = mArrayConfigServiceAgent.getMArray(rankDelEvent.getResourceID(), true );
        }
        else
        {
            logger.error("can not spawn NIMArrayEvent for " + event);
        }

        // Both states are required; for example, if the before lookup returns null, no event is
        // built and null is returned.
        if(before != null && after != null){
             nimaEvent =
                new NIMArrayChangedEventImpl(before, after);
        }

        if (nimaEvent != null)
        {
            logger.debug_general(
                "spawned " + nimaEvent + " for " + event);

        }


        return nimaEvent;
    }

    /**
     * Returns without waiting for run to finish, so the thread may still complete the event it is
     * currently handling.
     */
    public void shutDown()
    {
        // Set the bShutdown flag to terminate the looping thread if it is currently processing
        bShutdown = true;
      
        // Will interrupt or set flag to terminate the looping thread if it is currently blocked
        interrupt();

        logger.debug_general("NIMArraySpawningThread: shutting down");
    }

} // end NIMArraySpawningThread class

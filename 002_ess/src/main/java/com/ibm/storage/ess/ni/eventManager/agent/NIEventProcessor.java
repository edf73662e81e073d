package com.ibm.storage.ess.ni.eventManager.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * Base of the event processors of the event agent. A processor takes the events
 * built from the event interface and puts the events to deliver on its queue, from
 * which the event agent sends them on.
 */
public abstract class NIEventProcessor
{
    private static final Logger logger =
        NILoggerFactory.getLogger(NIEventProcessor.class);

    // The priority filter given at construction.
    protected int priorityFilter;

    // The events to deliver for the event last passed to setSubEvents.
    protected NIEventImpl[] subEvents;

    // The queue of events to deliver.
    private NIEventQueue eventQueue;

    public NIEventProcessor(int priorityFilter)
    {
        this.priorityFilter = priorityFilter;
        eventQueue = new NIEventQueue("EVENTAGENTQ");
    }

    /**
     * Handle one event from the event interface.
     *
     * @param event the event
     */
    public abstract void processEvent(NIEventImpl event);

    /**
     * @return the queue of events to deliver
     */
    public NIEventQueue getEventQueue()
    {
        return eventQueue;
    }

    //----------------------------------------------------------------------
    // Sets subEvents to the sub-events of the event, or to the event alone
    // when it has none.
    protected void setSubEvents(NIEventImpl event)
    {
        subEvents = event.getSubEvents();
        if (subEvents == null)
        {
            subEvents = new NIEventImpl[] { event };
        }
    }

    //----------------------------------------------------------------------
    // Puts an event on the delivery queue. A full queue is cleared by the
    // queue itself and replaced by an event-lost event.
    protected void enqueueEvent(NIEventImpl event)
    {
        try
        {
            logger.debug_general("enqueuing event: " + event);
            eventQueue.enqueueEvent(event);
        }
        catch (NIQueueFullException e)
        {
            logger.debug_general("Event Agent queue is full, Event: " + event + " was discarded");
            logger.throwable(e);
        }
    }
}

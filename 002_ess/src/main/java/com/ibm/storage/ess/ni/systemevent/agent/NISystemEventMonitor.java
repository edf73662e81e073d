/*
 * Feeds incoming events into the event queue, splitting a composite event into its sub-events; on
 * a full queue it empties the queue and enqueues a lost-event marker instead.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.util.Date;

public class NISystemEventMonitor {
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventMonitor.class);

    private NIEventQueue eventQueue;

    public NISystemEventMonitor(NIEventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }

    public void processEvent(NIEventImpl evt) {
        // Null means a plain event, which is wrapped in a one-element array so both kinds share
        // the loop below.
        NIEventImpl[] subEvents = evt.getSubEvents();
        if (subEvents == null) {
            subEvents = new NIEventImpl[1];
            subEvents[0] = evt;
        }

        for (int i = 0; i < subEvents.length; i++) {
            try {
                eventQueue.enqueueEvent(subEvents[i]);
            } catch (NIQueueFullException e) {
                logger.debug_general("       eventQueue Full, flushing queue and dropping event: " + subEvents[i]);
                logger.throwable(e);

                // Drops every queued event, not just this one; the loop then goes on enqueueing
                // the remaining sub-events after the marker.
                eventQueue.clearEvents();

                try {
                    // If even this enqueue fails, the marker is silently lost.
                    eventQueue.enqueueEvent(new NIEventLostEventImpl(new Date(), (short) 3));
                } catch (NIQueueFullException e1) {
                // ignored
                }
            }
        }
    }

}

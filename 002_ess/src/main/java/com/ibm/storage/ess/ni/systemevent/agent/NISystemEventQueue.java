/*
 * A bounded queue of 500 system events shared by the generating thread and the pollers. Enqueue
 * never reports a full queue to its caller: the queue is emptied and one lost-event system event
 * is queued, carrying the number of events dropped. Dequeue blocks, with or without a timeout, and
 * rethrows interrupts after logging them.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

public class NISystemEventQueue {
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventQueue.class);

    private static final int QUEUE_SIZE = 500;
    private static final double QUEUE_REDUCTION_PCT = 5.0;
    
    private NIQueue systemEventQueue;

    public NISystemEventQueue() {
        systemEventQueue = new NIQueue(QUEUE_SIZE, QUEUE_REDUCTION_PCT);
    }
    public NISystemEventQueue(String queueName) {
        systemEventQueue = new NIQueue(queueName, QUEUE_SIZE, QUEUE_REDUCTION_PCT);
    }

    public void enqueueSystemEvent(NISystemEventImpl evt) {
        try {
            systemEventQueue.enqueue(evt);
        } catch (NIQueueFullException e) {
            logger.throwable(e);

            // The queue is full: clear all queued events
            int queueSize;
            synchronized (systemEventQueue) {
                // Size and clear happen under one lock on the inner queue, so the count matches
                // what was removed.
                queueSize = systemEventQueue.getSize();
                systemEventQueue.clear();
            }

            logger.error(
                    "System Event queue is full after retry... clearing queue and sending EventLost system Event");
            // A second clear drops anything other producers queued since the locked clear, counting
            // it as lost, so only the lost event remains.
            synchronized (systemEventQueue) {
                // For example, 500 events at the first clear plus 3 added by other producers
                // before the second gives a lost event carrying 503; the event that triggered the
                // overflow is dropped and not counted.
                queueSize += systemEventQueue.getSize();
                systemEventQueue.clear();
            }

            // Construct SystemEventLost EVENT and put on queue
            NISystemEventImpl sysEvt = new NISystemEventImpl(999
                    , 2, new Object[] { new Integer(queueSize) }
                    , new String[] { String.valueOf(queueSize) });

            // The queue was just emptied, so this normally succeeds; if it were full again, the
            // same clear-and-report path would run once more.
            enqueueSystemEvent(sysEvt);
        }
    }

    /**
     * Blocks until an event is available.
     */
    public NISystemEventImpl dequeueSystemEvent() throws InterruptedException {
        NISystemEventImpl systemEvent = null;

        try {
            systemEvent = (NISystemEventImpl) systemEventQueue.dequeue();
        } catch (InterruptedException e) {
            logger.throwable(e);
            throw e;
        }

        return systemEvent;
    }

    public NISystemEventImpl dequeueSystemEvent(long msTimeOut) throws InterruptedException {
        NISystemEventImpl systemEvent = null;

        try {
            systemEvent = (NISystemEventImpl) systemEventQueue.dequeue(msTimeOut);
        } catch (InterruptedException e) {
            logger.throwable(e);
            throw e;
        }

        return systemEvent;
    }

    public void clearEvents() {
        systemEventQueue.clear();
    }

    public boolean isEmpty() {
        return systemEventQueue.isEmpty();
    }
    public int getSize() {
        return systemEventQueue.getSize();
    }
}

/*
 * Takes events off the shared event queue and turns each one either into system events on the
 * system event queue or into a message for the peer server. When NIAgentProperties.is2107CEC() is
 * true, the generators are asked first whether they own the event's resource locally; if any says
 * no and a peer monitor was given, the whole event is forwarded. Otherwise every generator, in
 * list order, produces system events from it. The loop ends when shutDown sets the flag and
 * interrupts a blocked dequeue, or when a dequeue is interrupted on its own.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventQueue;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.Iterator;
import java.util.List;

public class NISystemEventGeneratingThread extends Thread implements NIESSNIConstants {
    /**
     * Raw list; every element is cast to NISystemEventGenerator, so it must hold only generators.
     */
    private List generators;
    private NIEventQueue eventQueue;
    private NISystemEventQueue systemEventQueue;
    /**
     * May be null, in which case events that are not owned locally are still generated here
     * instead of being forwarded.
     */
    private NISystemEventPeerMonitor forwarder;

    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventGeneratingThread.class);

    /**
     * Set by shutDown from another thread and read once per loop pass, so an event already
     * dequeued is finished before the thread stops.
     */
    boolean bShutdown;

    public NISystemEventGeneratingThread(NIEventQueue eventQueue,
            NISystemEventQueue systemEventQueue, List generators,
            NISystemEventPeerMonitor forwarder) {

        super("NISystemEventGeneratingThread");

        this.eventQueue = eventQueue;
        this.systemEventQueue = systemEventQueue;
        this.generators = generators;
        this.forwarder = forwarder;

        bShutdown = false;
    }

    public void run() {
        while (!bShutdown) {
            try {
                // Blocks until an event arrives; an interrupt here lands in the
                // InterruptedException handler below and ends the loop.
                NIEventImpl evt = eventQueue.dequeueEvent();
                boolean isForwardingEvent = false;

                // Outside this mode isForwardingEvent stays false and every event is generated
                // locally.
                if (NIAgentProperties.is2107CEC()) {
                    for (Iterator iter = generators.iterator(); iter.hasNext();) {
                        NISystemEventGenerator generator = (NISystemEventGenerator)iter.next();
                        // One generator reporting a non-local resource is enough to forward, so
                        // the remaining generators are not asked.
                        if (!generator.ownResourceLocally(evt)) {
                            isForwardingEvent = true;
                            break;
                        }
                    }
                }

                if (isForwardingEvent && forwarder != null) {
                    logger.debug_general("Forward event to peer: " + evt.getClass().getName() + ", eid=" + evt.getID());
                    forwarder.forwardToPeer(evt);
                } else {
                    logger.debug_general("Generate system event for: " + evt.getClass().getName() + ", eid=" + evt.getID());
                    List sysEvtList = null;
                    Iterator iter = generators.iterator();
                    while (iter.hasNext()) {
                        NISystemEventGenerator generator = (NISystemEventGenerator)iter.next();
                        sysEvtList = null;
                        try {
                            // sysEvtList is reset per generator, so if this call throws, nothing
                            // is enqueued below for this generator.
                            sysEvtList = generator.generateFromEvent(evt);
                        } catch (Exception e) {
                            // A failing generator is only logged, and the loop goes on to the next
                            // generator with the same event.
                            logger.error("error while generating System Event from" + evt + ", using " + generator);
                            logger.throwable(e);
                        }

                        if (sysEvtList != null) {
                            Iterator listIter = sysEvtList.iterator();
                            while(listIter.hasNext()) {
                                NISystemEventImpl sysEvt = (NISystemEventImpl)listIter.next();
                                // Falls back to the first parameter as the resource when the
                                // generator left the resource unset.
                                if (sysEvt.getResource() == null) {
                                    sysEvt.setResource(sysEvt.getParameter(0));
                                }
                                logger.debug_general("A System Event was generated: " + sysEvt);
                                systemEventQueue.enqueueSystemEvent(sysEvt);
                            }    
                        }
                    }
                }
            } catch (InterruptedException e) {
                logger.throwable(e);

                // An interrupt also stops the thread when shutDown was not called.
                bShutdown = true;
            }
        }

        logger.debug_general("NISystemEventGeneratingThread: Thread shutdown");
    }

    public void shutDown() {
        bShutdown = true;
        // The interrupt wakes a dequeue that is blocked on an empty queue, which would otherwise
        // never reach the flag check.
        interrupt();
        logger.debug_general("NISystemEventGeneratingThread: shutting down");
    }

}

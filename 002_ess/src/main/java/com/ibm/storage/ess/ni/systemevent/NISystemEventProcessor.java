package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.eventManager.server.NIEventForwarder;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventQueue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes events from the queue in batches, gives them IDs, and stores them.
 */
public class NISystemEventProcessor extends Thread {

  private static final Logger logger = NILoggerFactory.getLogger(NISystemEventProcessor.class);

  private NISystemEventQueue systemEventQueue;

  private NISystemEventDatabaseManager eventDataBaseMgr;

  private NIEventForwarder forwarder;

  boolean bShutdown;

  // ===========================================================================
  // Constructors and Finalizer
  // ===========================================================================

  /**
   * Constructor for SystemEventProcessor.
   * 
   * @param systemEvents
   * @param eventDatabaseManager
   */
  public NISystemEventProcessor(NISystemEventQueue systemEvents,
      NISystemEventDatabaseManager eventDatabaseManager) {
    super("NISystemEventProcessor");

    systemEventQueue = systemEvents;
    eventDataBaseMgr = eventDatabaseManager;
    forwarder = NIEventServerImpl.getForwarder();
  }

  // ===========================================================================
  // Overriden Methods
  // ===========================================================================

  /**
   * Processes the system event queue.
   */
  @Override
  public void run() {
    List<NISystemEventImpl> evtList = new ArrayList<NISystemEventImpl>();
    NISystemEventImpl currSysEvt = null;
    NISystemEventImpl event = null;

    // Each pass gathers, for up to about one second, a run of events that share an event type. The
    // first event of another type is held in currSysEvt and opens the next batch.
    while (!bShutdown) {
      event = null;
      evtList.clear();

      try {
        /*
         * evtType holds the event.getEventType of the first element in the evtList;
         */
        int evtType = -999;

        /*
         * Check in a previous iteration we didn't process an event because it had a different
         * eventType from the others.
         */
        if (null != currSysEvt) {
          evtType = currSysEvt.getEventType();
          evtList.add(currSysEvt);
          currSysEvt = null;
        }

        long startTime = (new Date()).getTime();

        // Each dequeue may wait for up to a second, so one pass can take close to two seconds.
        while ((new Date()).getTime() - startTime <= 1000L) {
          /*
           * Wait for 1 secs for events and put them into a list
           */
          event = systemEventQueue.dequeueSystemEvent(1000L);

          if (event == null) {
            continue;
          }

          // Events that already carry an ID are logged and dropped. Only the processor assigns
          // IDs.
          if (event.getID() != null) {
            logger.error("Received a event with id set to " + event.getID());
            continue;
          }

          /*
           * if evtType equal -999 then that's the first element of a list;
           */
          if (evtType == -999) {
            evtType = event.getEventType();
            evtList.add(event);
            continue;
          }
          /*
           * if the current event is not of the same type stop reading events
           */
          if (evtType != event.getEventType()) {
            /*
             * store this event so we can process it when we create a new rollup
             */
            currSysEvt = event;
            break;
          } else {
            evtList.add(event);
          }
        }

        if (evtList.size() > 0) {
          for (NISystemEventImpl evt : evtList) {
            // Grouped events reserve one ID for each sub-event, so the IDs after them are not
            // given to other events.
            int skip = 0;
            if (evt instanceof NIGroupedSystemEvent) {
              skip = ((NIGroupedSystemEvent) evt).getSubEvtNum();
            }
            int ID =
                NISystemEventIDSequence.getInstance().getNextNumberAndSkip(skip);
            evt.setID(new NISystemEventID(ID));
          }

          // Older events are made inactive for the whole batch first. The new events are added
          // only after that.
          eventDataBaseMgr.setPreviousEventInactive(evtList);

          for (NISystemEventImpl evt : evtList) {
            eventDataBaseMgr.addSystemEvent(evt);
          }
        }
      } catch (InterruptedException error) {
        logger.throwable(error);
        // An interrupt ends the loop. Other exceptions only drop the current batch, and the loop
        // goes on.
        bShutdown = true;
      } catch (Exception error) {
        logger.error("error occurred while processing system event " + event);
        logger.throwable(error);
      }
    }
    logger.debug_general("NISystemEventProcessor: Thread shutdown");
  }

  // Shutsdown the thread

  public void shutDown() {
    bShutdown = true;
    interrupt();
    logger.debug_general("NISystemEventProcessor: shutting down");

  }
}

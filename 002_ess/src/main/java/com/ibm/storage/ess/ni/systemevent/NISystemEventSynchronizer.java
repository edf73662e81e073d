/*
 * Keeps the system event databases of two HMCs in step by exchanging change events over
 * message-router channel 19. On the outgoing side, notifyPeerUpdateSystemEvent sends one event to
 * the peer server and, when the send fails, writes it to the local database. On the incoming side,
 * run reads events from the peer and processEvent applies created, expired and severity-changed
 * events to the local Derby database. A created event whose severity the manager changes can start
 * a new severity-change event, which is sent back to the peer and also forwarded locally. The
 * manager passed to the constructor must return an NISystemEventDerbyObjectDatabase from
 * getDataBase, or the cast fails.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventExpiredEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventSeverityChangedEvent;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExpiredEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventSeverityChangedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIProcessChannelTable;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.io.IOException;

/**
 * Thread that synchronizes system event events with the peer HMC.
 */
public class NISystemEventSynchronizer extends Thread {
  private NIMessageRouterOutputStream mrOutputStream = null;

  private NIMessageRouterInputStream mrInputStream = null;

  /**
   * Channel 19 on the peer server: HMC2 when this server is HMC1, and HMC1 for any other name.
   */
  private NIMessageRouterAddress mrAddress;

  /**
   * Read once at construction; later changes to the server name are not seen.
   */
  private String serverName;

  /**
   * Loop flag for run; set true at start and cleared by shutdown.
   */
  boolean running;

  private NISystemEventDerbyObjectDatabase dataBase;

  private NISystemEventDatabaseManager dataBaseMgr;

  private static Logger logger = NILoggerFactory.getLogger(NISystemEventSynchronizer.class);

  /**
   * Buffer size passed only when this class creates the channel itself.
   */
  public static final int DEFAULT_SYSTEM_EVENT_DATABASE_MANAGER_CHANNEL_BUFFER_SIZE = 2048;

  NISystemEventSynchronizer(NISystemEventDatabaseManager mgr) {
    dataBaseMgr = mgr;
    dataBase = (NISystemEventDerbyObjectDatabase)mgr.getDataBase();
    NIMessageRouterChannel mrChannel = null;
    if (mrOutputStream == null) {

      logger.debug_general("Initializing Event Synchronizer.");

      NIMessageRouter mr = NIMessageRouterFactory.getInstanceOf();
      NIProcessChannelTable cTable = NIProcessChannelTable.getProcessChannelTable();
      // 19 is the event synchronizer process channel
      mrChannel = cTable.get(19);

      // A channel already in the process channel table is reused, and the size above is ignored.
      if (mrChannel == null) {
        try {
          mrChannel = mr.createNIMessageRouterChannel(DEFAULT_SYSTEM_EVENT_DATABASE_MANAGER_CHANNEL_BUFFER_SIZE,
              19);
        } catch (NIMessageRouterException error) {
          NISystemEventSynchronizer.logger.warning("Failed to initialize Event Synchronizer.");
          NISystemEventSynchronizer.logger.throwable(error);
        }
      }

      serverName = NIMessageRouterMetaData.getEssServerName();

      // If channel creation failed, both streams stay null: run returns at once and every notify
      // call returns false.
      if (mrChannel != null) {
        mrInputStream = mrChannel.getNIMessageRouterInputStream();
        mrOutputStream = mrChannel.getNIMessageRouterOutputStream();
      }

      // The peer is the other HMC
      mrAddress =
          new NIMessageRouterAddress(19,
              serverName.equals("HMC1") ? "HMC2" : "HMC1");

    }
  }

  /**
   * Sends the event to the peer; on failure the event is stored in the database.
   */
  boolean notifyPeerUpdateSystemEvent(NISystemEventEventImpl event) {
    NIMessageRouterReturnStatus returnStatus = null;

    try {
      logger.debug_general("Synchronizing System Event Event to peer: [" + event + "]");
      // The event is not stored in the database on this path, unlike a failed send.
      if (mrOutputStream == null) {
        logger.error("Message router output stream failed to be initialized");
        return false;
      }
      returnStatus = mrOutputStream.send(mrAddress, event);
    } catch (IOException ioe) {
      logger.warning("Failed to send system event event to peer.");
      // Any status other than 9 counts as failure, so an IOException leads to the database write
      // below.
      returnStatus =
          new NIMessageRouterReturnStatus(-20);
    }

    // status 9 means the send succeeded
    if (returnStatus.getStatus() != 9) {
      logSyncFailedEvent(event);
    }
    
    return (returnStatus.getStatus() == 9);
  }

  /**
   * Keeps an event that did not reach the peer in the local database.
   */
  private void logSyncFailedEvent(NISystemEventEventImpl event) {
    logger.warning("Failed to Sync Peer With System Event Event: [" + event + "]");
    dataBase.addSystemEventEvent(event);
  }

  @Override
  public void run() {
    running = true;
    NISystemEventEventImpl event = null;

    if (mrInputStream == null) {
      logger.error("Message router input stream failed to be initialized");
      return;
    }

    // Called once before the read loop begins.
    mrInputStream.acceptMessage();

    while (running) {
      try {
        event = (NISystemEventEventImpl) mrInputStream.readObject();
        logger.debug_general("Received System Event Event from Peer: [" + event + "]");
        processEvent(event);
      } catch (InterruptedException error) {
        logger.error("Failed to receive system event event from peer.");
        logger.throwable(error);
      } catch (NIMessageRouterException error) {
        logger.error("Failed to receive system event event from peer.");
        logger.throwable(error);
      } catch (Exception error) {
        logger.error("Runtime Exception caught! Maybe code error!!!");
        logger.throwable(error);
      }
    }
  }

  private void processEvent(NIEvent event) {
    if (event instanceof NISystemEventCreatedEvent) {
      // The table is trimmed before each insert of an incoming event.
      dataBaseMgr.trimSystemEvents();
      NISystemEventImpl evt =
          (NISystemEventImpl) ((NISystemEventCreatedEventImpl) event).getSystemEvent();
      // Captured before remoldSystemEvent, which can change the severity; the two values are
      // compared after the insert.
      int oldSeverity = evt.getSeverity();
      dataBaseMgr.remoldSystemEvent(evt);
      dataBase.addSystemEvent(evt);
      // A changed severity is reported back only when two HMCs are configured; otherwise the peer
      // keeps its own value.
      if(NISecurityUtil.dualHMCsConfigured() && oldSeverity != evt.getSeverity()) {
        // changed by 2: the HMC
        NISystemEventSeverityChangedEventImpl sevChg = 
            new NISystemEventSeverityChangedEventImpl(evt.getID(), oldSeverity, evt.getSeverity(), 2);
        notifyPeerUpdateSystemEvent(sevChg);
        // The same change is also sent to local listeners through the manager's forwarder.
        dataBaseMgr.forwarder.forwardEvent(sevChg);
      }
    } else if (event instanceof NISystemEventExpiredEvent) {
      // Expired events are removed by ID alone.
      dataBase.removeSystemEvent(((NISystemEventExpiredEventImpl) event).getSystemEventID());
    } else if (event instanceof NISystemEventSeverityChangedEvent) {
      boolean needToAck = false;
      // HMC-made changes to severity 5 or 4 need an acknowledgement
      if(2 == ((NISystemEventSeverityChangedEventImpl) event).getChangedBy() 
          && (((NISystemEventSeverityChangedEventImpl) event).getNewSeverity() == 5
              || ((NISystemEventSeverityChangedEventImpl) event).getNewSeverity() == 4)) {
        // Example: changedBy 2 with new severity 4 sets the flag; changedBy 2 with severity 3, or
        // any other changedBy, leaves it false.
        needToAck = true;
      }
      dataBase.updateSystemEvent(((NISystemEventSeverityChangedEventImpl) event).getSystemEventID(), 
          ((NISystemEventSeverityChangedEventImpl) event).getNewSeverity(), needToAck);
    }
  }

  /**
   * Stops the loop after the current read returns or is interrupted.
   */
  void shutdown() {
    running = false;
    interrupt();
  }
}

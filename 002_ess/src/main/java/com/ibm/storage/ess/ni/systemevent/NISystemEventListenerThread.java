/*
 * Runs a thread that reads system event objects from message-router channel 17 and puts each one
 * on the shared event queue for the processor thread. The constructor reuses the channel already
 * held in the process channel table, or creates one if the table holds none. If no channel could
 * be had, run() returns at once and no events are read. shutDown() sets a flag and interrupts the
 * thread so that the read loop can end.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIProcessChannelTable;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventQueue;

public class NISystemEventListenerThread extends Thread implements NIESSNIConstants {

  private static final Logger logger = NILoggerFactory.getLogger(NISystemEventListenerThread.class);

  private NISystemEventQueue systemEventQueue;

  private NIMessageRouterChannel mrChannel;
  private NIMessageRouterInputStream mrInputStream;
  private boolean shutdown;

  /**
   * Key used both to look up the channel in the process channel table and to create it.
   */
  private static final int CHANNEL_ID = 17;

  public NISystemEventListenerThread(NISystemEventQueue systemEventQueue) {
    super("NISystemEventListenerThread");

    this.systemEventQueue = systemEventQueue;

    NIProcessChannelTable cTable = NIProcessChannelTable.getProcessChannelTable();

    // The channel is created only when the process table does not already hold one. If creation
    // fails, mrChannel stays null and the thread reads no events.
    mrChannel = cTable.get(CHANNEL_ID);

    if (mrChannel == null) {
      NIMessageRouter fMessageRouter = NIMessageRouterFactory.getInstanceOf();
      try {
        mrChannel = fMessageRouter.createNIMessageRouterChannel(CHANNEL_ID);
      } catch (NIMessageRouterException error) {
        NISystemEventListenerThread.logger.throwable(error);
      }
    }

    if (mrChannel != null) {
      mrInputStream = mrChannel.getNIMessageRouterInputStream();
    }
    shutdown = false;
  }

  @Override
  public void run() {
    // The flag is reset here, so only a shutDown call made after the thread starts ends the loop.
    shutdown = false;
    NISystemEventImpl event = null;
    if (mrInputStream == null) {
      return;
    }
    mrInputStream.acceptMessage();

    while (!shutdown) {
      try {
        // A message that is not an NISystemEventImpl throws ClassCastException, which is not
        // caught here and ends the thread.
        event = (NISystemEventImpl) mrInputStream.readObject();
        systemEventQueue.enqueueSystemEvent(event);
      } catch (InterruptedException error) {
        logger.throwable(error);
      } catch (NIMessageRouterException error) {
        logger.throwable(error);
      }
    }
  }

  /**
   * The flag stops the loop, and the interrupt lets a blocked read end with InterruptedException
   * so that the flag gets checked.
   */
  public void shutDown() {
    shutdown = true;
    interrupt();
  }



}

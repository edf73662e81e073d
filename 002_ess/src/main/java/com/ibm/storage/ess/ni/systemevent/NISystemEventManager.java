package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventQueue;

/**
 * This is the main class controlling the NI System Event Manager.
 */

public class NISystemEventManager {

  /** A static reference to the logger for printing out log messages. */
  private static final Logger logger = NILoggerFactory.getLogger(NISystemEventManager.class);

  private static NISystemEventManager sem = null;

  private NISystemEventQueue eventQueue;

  private NISystemEventProcessor processor;

  private NISystemEventListenerThread eventListener;

  private NISystemEventDatabaseManager eventDataBaseMgr;

  // ---------------------------------------------------------------
  /** A reference to the HardwareEvent Listener. */
  // ---------------------------------------------------------------
  private NIHardwareEventListener hwEvtListener;

  /**
   * Retrieves handle to the System Event Manager. Note: Only one instance of the SEM is allowed for
   * any given Vm.
   * 
   * @return the only instance of the SEM in the process
   */
  public static synchronized NISystemEventManager getSystemEventManager() {
    // Building the manager opens the database and starts every thread, so the first call has those
    // side effects.
    if (sem == null) {
      sem = new NISystemEventManager();
    }
    return sem;
  }

  /**
   * Default Constructor for the NISystemEventManager.
   */
  private NISystemEventManager() {
    // The database is opened before the processor is created, because the processor stores events
    // through this manager.
    eventDataBaseMgr = NISystemEventDatabaseManager.getInstance();

    /*
     * Initializes The eventDataBase manager
     */
    eventDataBaseMgr.openDataBase();

    /*
     * Initializes the system event queue
     */
    eventQueue = new NISystemEventQueue("SEMGRSEQ");

    /*
     * Initializes the thread that process the system event queue
     */
    processor = new NISystemEventProcessor(eventQueue, eventDataBaseMgr);

    /*
     * Initializes the thread that listens for system events from several event producers
     */
    eventListener = new NISystemEventListenerThread(eventQueue);

    /*
     * Initializing the thread that listens for hardware events from the HMC
     */
    hwEvtListener = new NIHardwareEventListener(eventQueue);


    /*
     * Start up all the threads
     */
    processor.start();
    // The processor starts first, so events that are read are already being drained from the
    // queue.
    eventListener.start();
    hwEvtListener.start();

  }

  /**
   * Shuts down the event listener and processor threads and closes the database.
   */
  public synchronized void shutdown() {

    /*
     * Shutdown The thread listening for new system events from event producers
     */
    eventListener.shutDown();

    /*
     * Shutdown the Processor
     */
    processor.shutDown();

    /*
     * Close the eventDataBase
     */
    eventDataBaseMgr.closeDataBase();

    // The hardware event listener is not stopped here.
    logger.debug_general("Exiting shutdown() in NISystemEventManager");
  }

  /**
   * Returns the DatabaseManager.
   * 
   * @return NISystem event Database manager.
   */
  public NISystemEventDatabaseManager getEventDatabaseManager() {
    return eventDataBaseMgr;
  }
}

package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;

/**
 * Overview: NISecurityBackgroundRequest is the base class to implement requests
 * made of the security synchronizer to perform a required operation at
 * the DM-level.  The responsibilities of this class include performing
 * the request and storing the fact that it is done (or still needed) in
 * the persistent store present on the Logical Server.
 */
public abstract class NISecurityBackgroundRequest extends Thread {

  private static final Logger logger =
      NILoggerFactory.getLogger(NISecurityBackgroundRequest.class);

  private NISecuritySynchronizer synchronizer;
  private NISecurityDatabaseHelper repositoryHelper;
  protected NISynchronizationData currRequest;
  /**
   * running is true while the retry loop is active; complete is set only after the request
   * succeeds.
   */
  private volatile boolean running, complete;
  private volatile boolean shutdownRequested;

  // this can be changed in the derived class to reduce number of retries
  // during development and testing.  Make sure this does not become 0.
  protected long WAIT_TIME = 60000L; // 1 min

  protected NISecurityBackgroundRequest() {
    synchronizer = NISecuritySynchronizer.getSecuritySynchronizer();
    repositoryHelper = NISecurityDatabaseManager.getDatabaseHelper();
    running = false;
    complete = false;
  }

  /**
   * Performs the request and sets the table entry supported by repositoryHelper
   * based on the result of the performed request.
   * 
   * @see NISecuritySynchronizer.performRequest
   */
  public void run() {
    running = true;
    if (shutdownRequested)
      running = false;
    String requestName = getRequestName();
    logger.debug_general("Starting background " + requestName
        + " request thread");
    NISecurityResult requestResult;
    int returnCode;
    // Retries until the request succeeds or shutdown clears running. Only failed attempts raise
    // iterationCount.
    for (int iterationCount = 0; running; ) {
      requestResult = synchronizer.performRequest(currRequest);
      if (requestResult.isSuccessful()) {
        logger.debug_general("Successfully completed " + requestName
            + " request");
        // The type decides which security-table flag is updated after success: 8 clears the
        // out-of-sync flag, and any other type sets the hashed flag.
        if (currRequest.getTypeOfTransaction() == 8) // overwrite
          returnCode = repositoryHelper.updateOutOfSyncHMCsField(false);
        else // hash passwords
          returnCode = repositoryHelper.udpatePasswordsHashedField(true);
        if (returnCode != 0) {
          logger.error("Failed to update security settings field, rc = 0x"
              + Integer.toHexString(returnCode));
        }
        running = false;
        complete = true;
      } else {
        // Log the first failed iteration and then only every 30th one
        if (iterationCount == 0 || iterationCount % 30 == 0) {
          logger.error("Failed to perform request , iteration #"
              + iterationCount + ", and return code is 0x" + 
              Integer.toHexString(requestResult.getCode()));
        }
        iterationCount++;
        waitForPeer();
      }
    }
    logger.debug_general("Background " + requestName
        + " request thread is exiting");
  }

  /**
   * Private helper method to get a human readable String represention of
   * currRequest's type of transaction; useful for logging.
   * 
   * @return
   *    human readable type of transaction
   */
  private String getRequestName() {
    String requestName = "unknown";
    switch (currRequest.getTypeOfTransaction()) {
      case 11:
        requestName = "hash passwords";
        break;
      case 8:
        requestName = "overwrite";
        break;
    }
    return requestName;
  }

  /**
   * Private helper method to wait for a certain amount of time before
   * retrying to issue the background request.
   */
  private synchronized void waitForPeer() {
    try {
      // The monitor must be held to call wait(), which is why the method is synchronized.
      // notifyPeerIsUp can end the wait early.
      wait(WAIT_TIME);
    } catch (InterruptedException ie) {
      logger.throwable(ie);
    }
  }

  /**
   * Removes the wait process initiated by waitForPeer
   */
  public synchronized void notifyPeerIsUp() {
    notify();
  }

  /**
   * Returns true if the request has neither been completed nor is running,
   * and false otherwise.
   * 
   * @return
   *    true if the request has neither been completed nor is running, and
   *    false otherwise
   */
  public boolean needToRun() {
    // Used to decide whether to start the thread. It is false both while running and after
    // success.
    return (!complete && !running);
  }
  
  /**
   * Shuts down this thread.
   */
  public void shutdown() {
      logger.debug_general("Shutting down NISecurityBackgroundRequest.");
      // interrupt() breaks the wait in waitForPeer, so the loop exits without waiting out
      // WAIT_TIME.
      shutdownRequested = true;
      running = false;
      this.interrupt();
  }
}

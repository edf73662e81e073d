/*
 * Hands out system event IDs from one counter per process, offset by a per-server base so that IDs
 * made on HMC1 and on the other server fall in separate ranges. init() must run first: it waits
 * for the server name, picks the base, and reloads the counter from the highest event ID in the
 * database. getNextNumber and getNextNumberAndSkip then add to the counter under the instance
 * lock. If the reload fails, the counter is marked -1 and the next request tries the reload again.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;

public class NISystemEventIDSequence {
  private static final Logger logger = NILoggerFactory.getLogger(NISystemEventIDSequence.class);
  
  /**
   * 0 on HMC1 and 0x40000000 elsewhere; added to seqNum to form each returned ID.
   */
  private int base;
  /**
   * Largest counter value; base plus counter never passes 0x7FFFFFFF, so IDs stay positive.
   */
  public static final int MAX_SEQ_NUM = 0x3FFFFFFF;
  public static final int INVALID_SEQ_NUM = -1;
  
  private NISystemEventDatabase dataBase;
  /**
   * Counter of the last ID handed out, relative to base; -1 means the database reload failed.
   */
  private int seqNum; 
  
  public static NISystemEventIDSequence getInstance() {
    return NISystemEventIDSequenceHolder.instance;
  }
  
  /**
   * The JVM initializes this holder once, on the first getInstance call, which gives lazy single
   * creation without locking.
   */
  private static class NISystemEventIDSequenceHolder {
    public static final NISystemEventIDSequence instance = new NISystemEventIDSequence();
  }
  
  private NISystemEventIDSequence() {
    
  }
  
  public synchronized void init(NISystemEventDatabaseManager dataBaseMgr) {
    String serverName = NIMessageRouterMetaData.getEssServerName();
    
    // Blocks until the server name is non-empty, polling once a second.
    while("".equals(serverName)) {
      try {
        Thread.sleep(1000L);
        serverName = NIMessageRouterMetaData.getEssServerName();
      } catch (InterruptedException e) {
        logger.error("Interrupted while waiting for getting the server name. Server name default to HMC1");
        serverName = "HMC1";
      }
    }
    
    base = NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 0x00000000 : 0x40000000;
    
    logger.debug_general("On " + NIMessageRouterMetaData.getEssServerName() + ". The base is set to " + Integer.toHexString(base));
    
    dataBase = dataBaseMgr.getDataBase();
    setSeqNum();
  }
  
  /**
   * For a grouped event, its sub-event count is added, so the counter moves past the IDs reserved
   * for its sub-events.
   */
  private void setSeqNum() {
    try {
      NISystemEvent event = dataBase.getSystemEventWithMaxEventId();
      if(event == null) {
        seqNum = 0;
      } else {
        if(NIMessageRouterMetaData.getEssServerName().equals("HMC1")) {
          seqNum = event.getID().getEventNumber();
        } else {
          seqNum = event.getID().getEventNumber() - base;
        }
        if(event instanceof NIGroupedSystemEvent) {
          seqNum += ((NIGroupedSystemEvent) event).getSubEvtNum();
        }
      }
    } catch (Exception e) {
      seqNum = -1;
    }
    
    logger.debug_general("On " + NIMessageRouterMetaData.getEssServerName() + ". The seqNum is set to " + Integer.toHexString(seqNum));
  }
  
  public synchronized int getNextNumber() {
    if(!checkseqNum()) {
      return INVALID_SEQ_NUM;
    }
    
    seqNum++;

    return base + seqNum;
  }
  
  /**
   * Returns the next ID and reserves skipNum IDs after it. Example: base 0x40000000, seqNum 10,
   * skip 3 returns 0x4000000B and leaves seqNum at 14, so the next ID is base+15.
   */
  public synchronized int getNextNumberAndSkip(int skipNum) {
    if(!checkseqNum()) {
      return INVALID_SEQ_NUM;
    }
    
    // Same as seqNum+1+skipNum > MAX_SEQ_NUM, written this way so the sum cannot overflow.
    if(skipNum > MAX_SEQ_NUM - seqNum - 1) {
      logger.error("seqNum has reached the max number.");
      return INVALID_SEQ_NUM;
    }
    
    seqNum++;
    int num = base + seqNum;
    seqNum += skipNum;

    return num;
  }
  
  private boolean checkseqNum() {
    // A failed load is retried here on every request until it succeeds.
    if(seqNum == -1) {
      setSeqNum();
      if(seqNum == -1) {
        logger.error("seqNum was failed to be initialized.");
        return false;
      } 
    } else if(seqNum >= MAX_SEQ_NUM) {
      logger.error("seqNum has reached the max number.");
      return false;
    }
    
    return true;
  }
}

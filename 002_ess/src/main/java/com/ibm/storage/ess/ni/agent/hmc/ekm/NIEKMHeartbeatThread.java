package com.ibm.storage.ess.ni.agent.hmc.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIEKMServerImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Singleton thread on the HMC that pings the active EKM servers on a schedule or on
 * demand, records the outcome in each server's path status and access dates, and
 * raises a serviceable event when a server stays unreachable for five minutes and
 * again after four hours.
 * <p>
 * A ping opens a connection to the server the way a key request does (an SSL
 * handshake when a keystore exists for the server) and closes it again.
 */
public class NIEKMHeartbeatThread extends Thread {
   private static final Logger  logger               = NILoggerFactory.getLogger(NIEKMHeartbeatThread.class);

   /** Time between scheduled pings */
   private static final long    HEARTBEAT_INTERVAL   = 60 * 1000L;
   /** Outage length after which the first event is raised */
   private static final long    SHORT_OUTAGE         = 5 * 60 * 1000L;
   /** Outage length after which the call-home event is raised */
   private static final long    LONG_OUTAGE          = 4 * 60 * 60 * 1000L;

   private static NIEKMHeartbeatThread heartbeatThread;

   private NIDomainServiceAgent dsa;
   /** Outage start per EKM number, for the servers that are failing */
   private Map                  outages              = new HashMap();
   /** Set when a ping round is requested ahead of schedule */
   private boolean              pingRequested        = false;
   private final Object         lock                 = new Object();

   /**
    * Tracks one outage of one EKM server.
    */
   private static class NIEKMOutage {
      long    start;
      boolean shortReported = false;
      boolean longReported  = false;

      NIEKMOutage(long start) {
         this.start = start;
      }
   }

   private NIEKMHeartbeatThread() {
      super("NIEKMHeartbeatThread");
      setDaemon(true);
   }

   public static synchronized NIEKMHeartbeatThread getNIEKMHeartbeatThread() {
      if (heartbeatThread == null) {
         heartbeatThread = new NIEKMHeartbeatThread();
      }
      return heartbeatThread;
   }

   public void setDomainServiceAgent(NIDomainServiceAgent dsa) {
      this.dsa = dsa;
   }

   /**
    * Requests a ping round now instead of at the next scheduled time.
    *
    * @param force true to start the round at once
    */
   public void forcePing(boolean force) {
      synchronized (lock) {
         pingRequested = pingRequested || force;
         lock.notifyAll();
      }
   }

   @Override
   public void run() {
      logger.debug_general("EKM heartbeat thread running");
      while (true) {
         synchronized (lock) {
            if (!pingRequested) {
               try {
                  lock.wait(HEARTBEAT_INTERVAL);
               } catch (InterruptedException e) {
                  logger.debug_general("EKM heartbeat thread interrupted, stopping");
                  return;
               }
            }
            pingRequested = false;
         }
         try {
            pingAllEKMs();
         } catch (Exception e) {
            logger.error("EKM heartbeat round failed");
            logger.throwable(e);
         }
      }
   }

   /**
    * Pings every active EKM server.
    */
   private void pingAllEKMs() throws Exception {
      if (dsa == null) {
         return;
      }
      NIConfigQueryResult query = dsa.getEkmServers();
      if (!query.isSuccessful() || query.getResourceList() == null) {
         logger.debug_general("EKM heartbeat: no EKM servers, rc = " + query.getCode());
         return;
      }
      List servers = query.getResourceList();
      for (int i = 0; i < servers.size(); i++) {
         NIEKMServer server = (NIEKMServer) servers.get(i);
         if (server.getCondition() != NIEKMServer.ACTIVE_CONDITION) {
            continue;
         }
         int ekmNumber = ((NIEKMServerID) server.getID()).getEKMNumber();
         NIEKMPort ekmPort = NIEKMPortFactory.getEKMPort(new Integer(server.getPort()));
         if (!ekmPort.isAttached(ekmNumber)) {
            ekmPort.attachEKMServer(ekmNumber);
         }
         pingAnEKMAndUpdatePathStatus(server);
      }
   }

   /**
    * Pings one EKM server, stores the result in its path status and access dates,
    * and tracks its outage.
    *
    * @param server the EKM server
    * @return NIEKMSRCGenerator.HB_SUCCEED, HB_MISSED_NETWORK_ERR or HB_MISSED_SSL_ERROR_SRC
    */
   public int pingAnEKMAndUpdatePathStatus(NIEKMServer server) {
      int ekmNumber = ((NIEKMServerID) server.getID()).getEKMNumber();
      int pingStatus = ping(server);
      logger.debug_general("EKM heartbeat for server " + ekmNumber + " at " + server.getIP() + ": " + pingStatus);

      int newStatus = combineStatus(server.getPathSummaryStatus(), pingStatus == NIEKMSRCGenerator.HB_SUCCEED);
      updateServer(server, newStatus, pingStatus == NIEKMSRCGenerator.HB_SUCCEED);
      trackOutage(server, pingStatus);
      return pingStatus;
   }

   /**
    * Opens and closes a connection to the server.
    */
   private int ping(NIEKMServer server) {
      int ekmNumber = ((NIEKMServerID) server.getID()).getEKMNumber();
      NIEKMSocket socket = null;
      try {
         socket = new NIEKMSocket(server.getIP(), server.getPort(), "EKMHeartbeat" + ekmNumber, ekmNumber);
         return NIEKMSRCGenerator.HB_SUCCEED;
      } catch (SSLException e) {
         logger.debug_general("EKM heartbeat SSL failure for server " + ekmNumber + ": " + e.getMessage());
         return NIEKMSRCGenerator.HB_MISSED_SSL_ERROR_SRC;
      } catch (Exception e) {
         logger.debug_general("EKM heartbeat failure for server " + ekmNumber + ": " + e.getMessage());
         return NIEKMSRCGenerator.HB_MISSED_NETWORK_ERR;
      } finally {
         if (socket != null) {
            try {
               socket.close();
            } catch (Exception e) {
               logger.throwable(e);
            }
         }
      }
   }

   /**
    * Works out the path summary status from the stored one and this HMC's ping.
    * The stored status carries what the peer HMC found: a peer-degraded or failed
    * status means the peer cannot reach the server.
    */
   private static int combineStatus(int oldStatus, boolean reachable) {
      if (!NISecurityUtil.dualHMCsConfigured()) {
         return reachable ? NIEKMServer.NORMAL_STATUS : NIEKMServer.FAILED_STATUS;
      }
      int myDegraded = (NISecurityUtil.getHMC() == 1) ? NIEKMServer.DEGRADED_STATUS_HMC1 : NIEKMServer.DEGRADED_STATUS_HMC2;
      int peerDegraded = (NISecurityUtil.getHMC() == 1) ? NIEKMServer.DEGRADED_STATUS_HMC2 : NIEKMServer.DEGRADED_STATUS_HMC1;
      boolean peerDown = (oldStatus == peerDegraded || oldStatus == NIEKMServer.FAILED_STATUS);
      if (reachable) {
         return peerDown ? peerDegraded : NIEKMServer.NORMAL_STATUS;
      }
      return peerDown ? NIEKMServer.FAILED_STATUS : myDegraded;
   }

   /**
    * Stores a path status and the access date of this ping.
    */
   private void updateServer(NIEKMServer server, int pathStatus, boolean reachable) {
      if (dsa == null) {
         return;
      }
      NIEKMServerImpl update = new NIEKMServerImpl((NIEKMServerID) server.getID(), server.getIP(), server.getPort(),
         server.getCondition(), server.getPortStatus(), server.getPathSummaryStatus(), server.getLastSuccessfulAccessDate());
      if (pathStatus != server.getPathSummaryStatus()) {
         update.setPathSummaryStatus(pathStatus);
      }
      if (reachable) {
         update.setLastSuccessfulAccessDate(Calendar.getInstance());
      } else {
         update.setLastFailedAccessDate(Calendar.getInstance());
      }
      try {
         NIConfigResult result = dsa.modifyEkmServer(update);
         if (result != null && !result.isSuccessful()) {
            logger.error("Failed to update EKM server " + server.getID() + ", rc = " + result.getCode());
         }
      } catch (Exception e) {
         logger.error("Failed to update EKM server " + server.getID());
         logger.throwable(e);
      }
   }

   /**
    * Starts, advances or ends the outage of a server and raises its events.
    */
   private void trackOutage(NIEKMServer server, int pingStatus) {
      int ekmNumber = ((NIEKMServerID) server.getID()).getEKMNumber();
      Integer key = new Integer(ekmNumber);
      int src = 0;
      synchronized (outages) {
         if (pingStatus == NIEKMSRCGenerator.HB_SUCCEED) {
            outages.remove(key);
            return;
         }
         long now = System.currentTimeMillis();
         NIEKMOutage outage = (NIEKMOutage) outages.get(key);
         if (outage == null) {
            outages.put(key, new NIEKMOutage(now));
            return;
         }
         boolean ssl = (pingStatus == NIEKMSRCGenerator.HB_MISSED_SSL_ERROR_SRC);
         if (!outage.longReported && now - outage.start >= LONG_OUTAGE) {
            outage.longReported = true;
            outage.shortReported = true;
            src = ssl ? NIEKMSRCGenerator.HB_MISSED_SSL_ERROR_4_HOUR_SRC : NIEKMSRCGenerator.HB_MISSED_4_HOURS_SRC;
         } else if (!outage.shortReported && now - outage.start >= SHORT_OUTAGE) {
            outage.shortReported = true;
            src = ssl ? NIEKMSRCGenerator.HB_MISSED_SSL_ERROR_5_MIN_SRC : NIEKMSRCGenerator.HB_MISSED_5_MIN_SRC;
         }
      }
      if (src != 0) {
         logger.error("EKM server " + ekmNumber + " at " + server.getIP() + " unreachable, SRC " + Integer.toHexString(src));
         new NIEKMSRCGenerator(server, src).logSRC();
      }
   }

   /**
    * Drops the outage tracking of a server, so a new outage is timed from its next
    * failed ping.
    *
    * @param id the EKM server ID
    */
   public void cancelLongOutageTrackPoint(NIResourceID id) {
      Integer key = new Integer(((NIEKMServerID) id).getEKMNumber());
      synchronized (outages) {
         outages.remove(key);
      }
   }

   /**
    * Marks the peer HMC's paths to the servers in the query as down, because the
    * peer HMC itself cannot be reached.
    *
    * @param query the EKM servers
    */
   public void setEKMStatusBasedOnPeerDown(NIConfigQueryResult query) {
      if (query == null || !query.isSuccessful() || query.getResourceList() == null) {
         return;
      }
      int peerDegraded = (NISecurityUtil.getHMC() == 1) ? NIEKMServer.DEGRADED_STATUS_HMC2 : NIEKMServer.DEGRADED_STATUS_HMC1;
      int myDegraded = (NISecurityUtil.getHMC() == 1) ? NIEKMServer.DEGRADED_STATUS_HMC1 : NIEKMServer.DEGRADED_STATUS_HMC2;
      List servers = query.getResourceList();
      for (int i = 0; i < servers.size(); i++) {
         NIEKMServer server = (NIEKMServer) servers.get(i);
         int oldStatus = server.getPathSummaryStatus();
         boolean meDown = (oldStatus == myDegraded || oldStatus == NIEKMServer.FAILED_STATUS);
         int newStatus = meDown ? NIEKMServer.FAILED_STATUS : peerDegraded;
         if (newStatus == oldStatus || dsa == null) {
            continue;
         }
         NIEKMServerImpl update = new NIEKMServerImpl((NIEKMServerID) server.getID(), server.getIP(), server.getPort(),
            server.getCondition(), server.getPortStatus(), oldStatus, server.getLastSuccessfulAccessDate());
         update.setPathSummaryStatus(newStatus);
         try {
            dsa.modifyEkmServer(update);
         } catch (Exception e) {
            logger.error("Failed to set the peer path status of EKM server " + server.getID());
            logger.throwable(e);
         }
      }
   }
}

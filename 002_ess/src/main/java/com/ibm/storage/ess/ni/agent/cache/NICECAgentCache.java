/*
 * Caches LSS ownership for this engine and refreshes it while holding updateLock. An update
 * queries ownership and retries every five seconds while the query returns null; during the
 * retries it adopts the peer's info and tells the peer this side is updating. It then records the
 * first owned LSS that has volumes, marks the agent operational, tells the peer, and recomputes
 * leadership. Scheduling requests go to an update thread started in the constructor, and
 * subclasses decide leadership.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.lssinfo.NIPALssInfoQuery;
import com.ibm.storage.ess.ni.commandagent.common.NILssInfo;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;

public abstract class NICECAgentCache extends NIAgentCache {
    private static final Logger logger = NILoggerFactory.getLogger(NICECAgentCache.class);
    private static final Logger lssOwnershipLogger = NILoggerFactory.getLogger(NILssInfo.class);
    private static final long RETRY_SLEEP_TIME = 5000;
    /**
     * Stays null when the essni.debug.file property is set; updateImpl checks the same property
     * and uses NIDefaultLssInfo instead.
     */
    private NIPALssInfoQuery query = null;
    /**
     * -1 until an update completes; after that, it always holds a real or fallback LSS number.
     */
    private int firstLssNum = -1;
    private final NIAgentCacheUpdateThread updateThread = new NIAgentCacheUpdateThread();
    private Object updateLock = new Object();

    protected NICECAgentCache() {
        updateThread.start();
        
        String essServerName = NIMessageRouterFactory.getInstanceOf().getEssServerName();
        // The last character of the server name must be a decimal digit, or parseInt throws. A
        // name such as "ABC1" gives serverNum 1 and mtms "ABC".
        serverNum = Integer.parseInt(essServerName.substring(essServerName.length() - 1));
        mtms = essServerName.substring(0, essServerName.length() - 1);

        if (System.getProperty("essni.debug.file") == null) {
            this.query = new NIPALssInfoQuery();
        }
    }
    
    protected void updateImpl() {
        synchronized (updateLock) {
            NILssInfo info = null;
            int attempts = 1;
            // Queries at most twice. The loop repeats only when the fresh result equals the cached
            // lssInfo, and it breaks at the first changed result.
            for (int tries = 0; tries < 2; tries++) {
                if (System.getProperty("essni.debug.file") == null) {
                    // get lss ownership info
                    info = query.getLssInfo();
                } else {
                    info = new NIDefaultLssInfo();
                }
                // In debug mode the default info is never null, so this loop, which calls query,
                // runs only when query was created.
                while (info == null) {
                    // only run the leader election on a 1750 CEC
                    leader = NIAgentProperties.is1750CEC() ? isAgentLeader() : false;
                    
                    // tell peer that we are trying to update and our state isUPDATING.
                    if (!lssInfo.equals(peerLssInfo)) {
                        // Adopts the peer's view while this side's own query keeps failing.
                        lssInfo = peerLssInfo;
                        logger.warning("replacing lssInfo with peer info: " + peerLssInfo);
                        // we were notified about the ownership change
                        // by the peer.  Notify them we got the new ownership
                        // and update our state
                        NIPeerMonitor.PEER_MONITOR.notifyPeerOfUpdate(true, true);
                        // The notice just sent already informs the peer, so the pending-notify
                        // flag is cleared here to avoid a second notice.
                        CACHE.setPeerNotifyNeeded(false);
                    }
                    if (CACHE.isPeerNotifyNeeded()) {
                        NIPeerMonitor.PEER_MONITOR.notifyPeerOfUpdate(false, true);
                        CACHE.setPeerNotifyNeeded(false);
                    }
                    if (attempts == 1) {
                        logger.warning("failed to get LSS ownership info on first try.  Starting query loop");
                    }
                    // Logs on attempts 5, 10, 15 and so on, to limit the log volume.
                    if (attempts % 5 == 0) {
                        logger.warning(attempts + " unsuccessful query attempts.  Continuing...");
                    }
                    try {
                        // wait releases updateLock during the pause, so other threads can enter
                        // their own synchronized(updateLock) blocks until it returns.
                        updateLock.wait(RETRY_SLEEP_TIME);
                    } catch (InterruptedException e) {
                        // if interrupted then keep the interrupt status and stop the query loop.
                        logger.warning("update retry interrupted.  Stopping query loop.");
                        logger.throwable(e);
                        // Restores the interrupt flag and returns without changing lssInfo,
                        // firstLssNum or state.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    info = query.getLssInfo();
                    attempts++;
                }
                if (!info.equals(lssInfo)) {
                    break;
                }
            }
            lssInfo = info;
            firstLssNum = -1;
            // The scan excludes maxLssNum itself: agent type 4 checks LSS 0..30, and other types
            // check 0..254.
            int maxLssNum = (NIAgentProperties.getAgentType() == 4) ? 31 : 255;
            // find first lss owned by this engine
            for (int lssNum = 0; firstLssNum == -1 && lssNum < maxLssNum; lssNum++) {
                if (lssInfo.isOwnedBy(serverNum, lssNum) && lssInfo.areVolumesDefined(lssNum)) {
                    firstLssNum = lssNum;
                }
            }
            if (firstLssNum == -1) {
                // if we get here, the LSS info is bad because we have no lss.
                // just pick number not owned by peer
                // (server0 --> 0, server1 --> 1)
                // this is just a stop-gap so we return something.
                firstLssNum = serverNum == 0 ? 0 : 1;
            }
            // Set before the notify, because notifyPeerOfUpdate(true, false) sends
            // CACHE.getState() together with the LSS info.
            state.setState(NIAgentState.STATE_OPERATIONAL);
            
            // tell peer that we are wrapping up an update
            NIPeerMonitor.PEER_MONITOR.notifyPeerOfUpdate(true, false);
            // Recomputed on every platform here, unlike the retry loop, which elects a leader only
            // on a 1750 CEC.
            leader = isAgentLeader();
            logger.debug_general("Agent is leader: " + leader, "NICECAgentCache", "update", null);
            logger.debug_general("LSS Ownership query succeeded after " + attempts + " attempt" + (attempts == 1 ? "" : "s"), "NICECAgentCache", "update", null);
            lssOwnershipLogger.debug_general("LSS ownership query result: " + lssInfo, "NICECAgentCache", "update", null);
            logger.debug_general("First LSS: " + firstLssNum, "NICECAgentCache", "update", null);
        }
    }

    protected abstract boolean isAgentLeader();

    public int getFirstLssNum() {
        return firstLssNum;
    }
    
    public void waitForNextUpdate() throws InterruptedException {
        // Sleeps a fixed five seconds, and only if an update is pending; it does not wait for that
        // update to finish.
        if (updateThread.isUpdatePending()) {
            Thread.sleep(5000);
        }
    }
    
    public void scheduleUpdate(boolean forced) {
        // Both scheduling methods hand the request to the update thread, which decides when
        // updateImpl runs.
        updateThread.update(forced);
    }
    
    public void scheduleImmediateUpdate(boolean forced) {
        updateThread.forceUpdate(forced);
    }
}

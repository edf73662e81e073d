/*
 * Runs a singleton thread that exchanges cache messages with the peer engine through the message
 * router. The constructor derives the peer's name by switching the local name's last digit between
 * 0 and 1. The run loop connects, retrying every minute, starts a one-minute heartbeat for agent
 * type 2, and then receives messages until interrupted. Responses and peer requests count as
 * heartbeats and set the peer state; peer requests are executed and echoed back with the local
 * state, and messages from anyone else are returned marked rejected. Each peer state change
 * schedules a cache update and is passed to registered listeners.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.sfiserver.lssinfo.NIPAIoctlLssInfo;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandAddress;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandCommunicator;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/*
 * This class provides peer monitoring and notification services.  It communicates with the peer thru the
 * message router.
 */
public class NIPeerMonitor extends Thread {
    
    /**
     * Only types 2 and 4 enable monitoring, and only type 2 sends heartbeats.
     */
    private int agentType;
    
    // in milliseconds = 1 minute
    private static final long HEART_BEAT_WAIT_TIME = 60000;
    private static final char SERVER_NUMBER_1 = '1';
    private static final char SERVER_NUMBER_0 = '0';
    private static final Logger logger = NILoggerFactory.getLogger(NIPeerMonitor.class);

    /**
     * Serves as both the initial peer state and the reset value; because equals compares state
     * values, any unknown state matches it.
     */
    private static final NIAgentState UNKNOWN_PEER_STATE = new NIAgentState();
    /**
     * Static fields declared above this line are set before this constructor runs, and the
     * constructor uses logger and UNKNOWN_PEER_STATE. sdf, declared below, is set only after
     * construction.
     */
    public static final NIPeerMonitor PEER_MONITOR = new NIPeerMonitor();
    
    /**
     * Volatile because the heartbeat thread and the receiving thread both read and write these
     * times.
     */
    private volatile long lastHeartbeatRecvTime = 0;
    private volatile long lastHeartbeatSendTime = 0;
    private int missedHBs = 0;
    private boolean connected = false;

    private NIMessageRouterAddress peerAddress = null;
    private NICommandCommunicator communicator = null;
    /**
     * Stays '9' when monitoring is disabled, since only the enabled branch of the constructor sets
     * it.
     */
    private char serverNumber = '9';
    private NICommandAddress commandAddress;
    private NIMessageRouterAddress localAddress;
    private boolean enabled = false;
    private NIAgentState peerState = UNKNOWN_PEER_STATE;
    private NIAgentCacheHeartbeat hb = null;
    private Vector stateChangeListeners = new Vector();
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
    /**
     * Guards reads and writes of peerState, so isPeerRunning and getPeerState never see a
     * half-finished change.
     */
    private Object peerStateLock = new Object();
    
    static {
          PEER_MONITOR.start();
    }

    private Thread heartBeatThread = new Thread() {
        public void run() {
            while (enabled) {
                heartbeat();
                try {
                    sleep(HEART_BEAT_WAIT_TIME);
                } catch (InterruptedException e) {
                    logger.throwable(e);
                    logger.warning("heartbeat interrupted");
                    // Skips the missed-heartbeat check and sends the next heartbeat at once.
                    continue;
                }
                // if we didnt get a response, then the peer state becomes unknown
                if (lastHeartbeatSendTime > lastHeartbeatRecvTime) {
                    // Logs the 1st, 11th, 21st and later misses, ten apart.
                    if (missedHBs % 10 == 0) {
                        logger.error("missed heartbeat #" + missedHBs + 
                                     " lastSend:" + sdf.format(new Date(lastHeartbeatSendTime)) + 
                                     ", lastRecv:" + sdf.format(new Date(lastHeartbeatRecvTime)));
                    }
                    // Wraps the counter to 0 rather than letting it overflow.
                    if (missedHBs == Integer.MAX_VALUE) {
                        missedHBs = 0;
                    } else {
                        missedHBs++;
                    }
                    // Repeated misses call this each minute, but setPeerState acts only when the
                    // state actually changes.
                    setPeerState(UNKNOWN_PEER_STATE);
                } else {
                    missedHBs = 0;
                }
            }
        }
    };

    private NIPeerMonitor() {
        super("NIPeerMonitor");
        localAddress = new NIMessageRouterAddress(5,
            NIMessageRouterFactory.getInstanceOf().getEssServerName());
        agentType = NIAgentProperties.getAgentType();
        
        enabled = agentType == 2
               || agentType == 4;
        logger.debug_detailed("Peer Monitor is " + (enabled ? "enabled" : "disabled"));
        
        if (enabled) {
            communicator = new NIMRCommandCommunicator(localAddress);
            // On failure, connected stays false and run keeps retrying every minute.
            connect();
            String essServerName = localAddress.getEssServerName();
            String serverPrefix = essServerName.substring(0, essServerName.length() - 1);
            serverNumber = essServerName.charAt(essServerName.length() - 1);
            // '0' maps to '1', and any other final character maps to '0'; for example, a local
            // name ending in 1 gives a peer name ending in 0.
            int peerDigit = (serverNumber == SERVER_NUMBER_0 ? SERVER_NUMBER_1 : SERVER_NUMBER_0);
            String peerServerName = serverPrefix + (char)peerDigit;
            peerAddress = new NIMessageRouterAddress(5, peerServerName);
            commandAddress = new NICommandAddress();
            commandAddress.setDestinationAddress(peerAddress);
            commandAddress.setReturnAddress(localAddress);

            // The state is only a starting value; heartbeat() replaces it before each send.
            hb = new NIAgentCacheHeartbeat(localAddress.getEssServerName(), UNKNOWN_PEER_STATE);
        }
    }
    
    private void connect() {
        connected = false;
        try {
            logger.debug_general("attempting to connect");
            communicator.connect();
            connected = true;
            logger.debug_general("connected successfully");
        } catch (Exception e) {
            logger.error("Could not connect to MR.  Assuming single server mode.  Will attempt to reconnect later");
            logger.throwable(e);
            connected = false;
        }
    }
    
    private void heartbeat() {
        // Reuses the same message object each time, with the cache's current state and a new
        // sequence number.
        hb.setState(NIAgentCache.CACHE.getState());
        hb.updateSequenceNumber();
        // Recorded before sending, so a reply that arrives quickly always has a later receive
        // time.
        lastHeartbeatSendTime = System.currentTimeMillis();
        sendMessage(hb);
    }
    
    public void run() {
        if (enabled) {
            // Skipped when the constructor already connected. When monitoring is disabled, neither
            // loop runs and the thread ends.
            while (!connected) {
                try {
                    sleep(HEART_BEAT_WAIT_TIME);
                    connect();
                } catch (InterruptedException e) {
                    logger.throwable(e);
                    logger.warning("sleeping interrupted...continuing");
                }
            }
            if (agentType == 2) {
                heartBeatThread.start();        
            }
        }
        
        while (enabled) {
            processMessage();
        }
    }
    
    private void processMessage() {
        NICommand command = null;
        
        try {
            // get message
            Object o = null;
            command = communicator.receive();
            // Anything that is not a cache message ends up in the ClassCastException handler below
            // and is logged.
            NIAgentCacheMessage message = (NIAgentCacheMessage)command;
            logger.debug_general("received message: " + message, "NIPeerMonitor", "processMessage", null);
            if (message.isResponse()) {
                // we are processing a response to a query that we sent to the
                // other engine.
                heartBeatReceived();
                // Handles the response first and then takes the state the peer sent with it.
                message.processResponse(this);
                setPeerState(message.getState());
            } else if (message.isRejected()) {
                // message was rejected.  Log it and set the peer state
                // to unknown.
                logger.error("rejected message: " + message, "NIPeerMonitor", "processMessage", null);
                setPeerState(UNKNOWN_PEER_STATE);
            } else if (message.getOriginatingAddress().equals(peerAddress.getEssServerName())) {
                // received a message from the other engine
                // make sure its our peer and not somebody else trying to fool us
                heartBeatReceived();
                message.execute(this);
                setPeerState(message.getState());

                // The reply reuses the request with its address reversed and carries this engine's
                // current cache state.
                message.getAddress().reverseAddress();
                message.setState(NIAgentCache.CACHE.getState());
                sendMessage(message);
            } else {
                // was not a response and did not come from our peer.
                // Tag it as rejected and send it back.
                message.setRejected();
                message.getAddress().reverseAddress();
                logger.debug_general("sending " + message.toString(), "NIPeerMonitor", "processMessage", null);
                communicator.send(message);
            }
        } catch (InterruptedException e) {
            // Clearing enabled ends both this receive loop and the heartbeat loop.
            enabled = false;
        } catch (ClassCastException e) {
            logger.error("Unexpected object read from stream", "NIPeerMonitor", "processMessage", new Object[]{command});
            logger.throwable(e);
        } catch (Exception e) {
            logger.error("Exception reading message", "NIPeerMonitor", "processMessage", null);
            logger.throwable(e);
        }
    }
    
    /**
     * A null info schedules a normal update. Info that differs from the stored peer info is saved
     * and triggers an immediate update, and equal info does nothing.
     */
    synchronized void update(NIPAIoctlLssInfo info) {
        if (info == null) {
            NIAgentCache.CACHE.scheduleUpdate(false);
        } else if (!info.equals(NIAgentCache.CACHE.getPeerLssInfo())) {
            // received new lss ownership information from the peer, so lets schedule an update
            logger.debug_general("received new peerLssInfo", "NIPeerMonitor", "update", null);
            NIAgentCache.CACHE.setPeerLssInfo(info);
            NIAgentCache.CACHE.scheduleImmediateUpdate(false);
        }
    }
    
    /*
     * will tell the other engine about our cache information (ni state, lss ownership)
     */
    public synchronized void notifyPeerOfUpdate(boolean withInfo, boolean updating) {
        NIPAIoctlLssInfo info = null;
        Object o = null;
        if (withInfo) {
            try {
                // If the cache holds a different LssInfo type, such as NIDefaultLssInfo, info
                // stays null. The peer's update(null) then only schedules a normal update.
                info = (NIPAIoctlLssInfo)NIAgentCache.CACHE.getLssInfo();
            } catch (ClassCastException cce) {
                // do nothing.  
            }
        }
        
        // send the peer our lss info and either the updating state or our current state
        NIAgentCacheUpdatedMessage message;
        // When updating is true, the peer is told UPDATING whatever this agent's real state is.
        if (updating) {
            message = new NIAgentCacheUpdatedMessage(localAddress.getEssServerName(), new NIAgentState(NIAgentState.STATE_UPDATING), info);
        } else {
            message = new NIAgentCacheUpdatedMessage(localAddress.getEssServerName(), NIAgentCache.CACHE.getState(), info);
        }

        sendMessage(message);
    }
    
    synchronized void setPeerState(NIAgentState peerState) {
        synchronized(peerStateLock) {
            NIAgentState previousState = this.peerState;
            this.peerState = peerState;
            if (!previousState.equals(peerState)) {
                logger.debug_general("peer running state changed to: " + peerState, "NIPeerMonitor", "setPeerState", null);
                // A change to UNKNOWN, or away from UNKNOWN or UPDATING, forces an immediate
                // update; any other change schedules a normal one. For example, UPDATING to
                // OPERATIONAL is immediate, while OPERATIONAL to STARTING is normal.
                if (peerState.getState() == NIAgentState.STATE_UNKNOWN || previousState.getState() == NIAgentState.STATE_UNKNOWN || previousState.getState() == NIAgentState.STATE_UPDATING) {
                    NIAgentCache.CACHE.scheduleImmediateUpdate(false);
                } else {
                    update(null);
                }
                if (stateChangeListeners != null) {
                    // Iterating over a copy lets a listener register or deregister during its
                    // callback without disturbing this loop.
                    for (NIPeerStateListener listener : new Vector<NIPeerStateListener>((Vector<NIPeerStateListener>)stateChangeListeners)) {
                        listener.processPeerStateChange(peerState);
                    }
                }
            }
        }
    }

    private void sendMessage(NIAgentCacheMessage message) {
        // Every outgoing message is pointed at the peer, with this engine as the return address.
        message.setAddress(commandAddress);
        logger.debug_general("sending " + message.toString(), "NIPeerMonitor", "sendMessage", null);
        if (!communicator.send(message)) {
            logger.error("Couldn't communicate with peer.  Running in single server mode", "NIPeerMonitor", "sendMessage", null);
            // A failed send sets the peer state to UNKNOWN, which triggers an immediate cache
            // update and notifies listeners if the state changed.
            setPeerState(UNKNOWN_PEER_STATE);
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPeerRunning() {
        boolean running;
        synchronized(peerStateLock) {
            // Only OPERATIONAL counts as running; STARTING, UPDATING and UNKNOWN do not.
            running = (peerState.getState() == NIAgentState.STATE_OPERATIONAL);
        }
        return running;
    }

    void heartBeatReceived() {
        lastHeartbeatRecvTime = System.currentTimeMillis();
    }

    public void registerForStateChangeEvents(NIPeerStateListener listener) {
        if (stateChangeListeners == null) {
            stateChangeListeners = new Vector();
        }
        stateChangeListeners.add(listener);
    }
    
    public void deregisterForStateChangeEvents(NIPeerStateListener listener) {
        if (stateChangeListeners != null) {
            stateChangeListeners.remove(listener);
        }
    }
    
    public NIAgentState getPeerState() {
        NIAgentState peerState;
        synchronized(peerStateLock) {
            peerState = this.peerState;
        }
        return peerState;
    }
}

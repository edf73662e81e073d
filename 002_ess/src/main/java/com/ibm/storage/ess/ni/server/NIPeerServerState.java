/*
 * Holds one process-wide peer server state, online by default, behind static synchronized
 * accessors, so threads reading or swapping it see a single value. setState accepts any int and
 * returns the previous state, letting callers detect a transition.
 */
package com.ibm.storage.ess.ni.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIPeerServerState {
    private final static Logger logger = NILoggerFactory.getLogger(NIPeerServerState.class);
    public static final int STATE_ONLINE = 1;
    public static final int STATE_OFFLINE = 2;

    private static int state = STATE_ONLINE;

    public static synchronized int getState() {
        return state;
    }

    public static synchronized int setState(int newState) {
        int previousState = state;
        state = newState;
        return previousState;
    }

    public static synchronized boolean isOnline() {
        return (state == STATE_ONLINE);
    }
}

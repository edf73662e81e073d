/*
 * Holds one of four agent run states as a synchronized int. The state has a readable name,
 * equality by value and cloning, so it can be compared and carried in messages between engines.
 */
package com.ibm.storage.ess.ni.agent.cache;

import java.io.Serializable;

public class NIAgentState implements Serializable, Cloneable {
    /** Explicitly define serial version UID so it doesnt change if methods change */
    private static final long serialVersionUID = 1L;
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_OPERATIONAL = 1;
    public static final int STATE_STARTING = 2;
    public static final int STATE_UPDATING = 3;
    /**
     * Upper bound for the range check in setState; NAMES must keep one entry for each value from 0
     * to MAX_STATE.
     */
    private static final int MAX_STATE = 3;
    private static final String[] NAMES = {"Unknown", "Operational", "Starting", "Updating"};
    
    private int state = STATE_UNKNOWN;
    
    public NIAgentState() {
        this(STATE_UNKNOWN);
    }

    public NIAgentState(int state) {
        setState(state);
    }
    
    
    public synchronized int getState() {
        return state;
    }
    
    /**
     * Package-private, so only classes in this package can change a state after construction.
     */
    synchronized void setState(int state) {
        // Any value outside 0..3 is stored as STATE_UNKNOWN, which keeps NAMES[state] in toString
        // in bounds; for example, setState(7) stores 0.
        if (state < 0 || state > MAX_STATE) {
            state = STATE_UNKNOWN;
        }
        this.state = state;
    }
    
    public String toString() {
        return "Agent State: " + NAMES[state];
    }
    
    public boolean equals(Object o) {
        return (o instanceof NIAgentState && ((NIAgentState)o).state == state);
    }
    
    public int hashCode() {
        return NIAgentState.class.hashCode() + state + 1;
    }
    
    public Object clone() {
        return new NIAgentState(getState());
    }
}

/*
 * Receives the new peer state from NIPeerMonitor each time it changes.
 */
package com.ibm.storage.ess.ni.agent.cache;

public interface NIPeerStateListener {
    public void processPeerStateChange(NIAgentState peerState);
}

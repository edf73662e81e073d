/*
 * Carries this engine's LSS ownership info and state to the peer engine. On receipt, the peer
 * monitor's update uses the info to decide whether to refresh its cache, and nothing more happens
 * when the reply comes back.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.ni.agent.sfiserver.lssinfo.NIPAIoctlLssInfo;

public class NIAgentCacheUpdatedMessage extends NIAgentCacheMessage {
    /** Explicitly define serial version UID so it doesnt change if methods change */
    private static final long serialVersionUID = -5874049143635954056L;
    private NIPAIoctlLssInfo lssInfo;

    public NIAgentCacheUpdatedMessage(String essServerName, 
                                      NIAgentState agentState,
                                      NIPAIoctlLssInfo lssInfo) {
        super(essServerName, agentState);
        this.lssInfo = lssInfo; 
    }
    
    public void executeImpl(NIPeerMonitor monitor) {
        monitor.update(lssInfo);
    }

    public void processResponse(NIPeerMonitor monitor) {
    }
    
    public String toString() {
        // Shows only whether LSS info is attached, as true or false, and not its contents.
        return super.toString() + ":" + (lssInfo != null);
    }
}

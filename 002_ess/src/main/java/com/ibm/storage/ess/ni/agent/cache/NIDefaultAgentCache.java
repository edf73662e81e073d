/*
 * Supplies fixed cache values for a lone server: server 0, leader, empty mtms, zero wwnn and LSS
 * info that reports every LSS as owned. Every scheduling and update call does nothing, so these
 * values never change.
 */
package com.ibm.storage.ess.ni.agent.cache;

public class NIDefaultAgentCache extends NIAgentCache {
    protected NIDefaultAgentCache() {
        mtms = "";
        serverNum = 0;
        leader = true;
        wwnn = 0L;
        lssInfo = new NIDefaultLssInfo();
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.agent.cache.NIAgentCache#getFirstLssNum()
     */
    public int getFirstLssNum() {
        // Always 0, whatever the LSS info reports.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.agent.cache.NIAgentCache#updateImpl()
     */
    protected void updateImpl() {
        // do nothing
    }

    public void scheduleUpdate(boolean forced) {
    }

    public void scheduleImmediateUpdate(boolean forced) {
    }

    public void waitForNextUpdate() throws InterruptedException {
    }
}

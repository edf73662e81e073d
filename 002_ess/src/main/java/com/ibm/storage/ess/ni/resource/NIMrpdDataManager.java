package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Currently all MRPD data is managed in one instance only so there is no need
 * to provide a map and a get method with a key.
 */
public class NIMrpdDataManager
{
    private static final Logger logger = NILoggerFactory.getLogger(NIMrpdDataManager.class);
    /*
     * The one and only instance of the NIMrpdDataManager class.
     */
    private static NIMrpdDataManager manager;
    
    /*
     * The data instance
     */
    private NIMrpdData data;
    
    /*
     * Get the singleton instance
     */
    public static synchronized NIMrpdDataManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls still get one instance.
        if (manager == null) {
            manager = new NIMrpdDataManager();
        }
        
        return manager;
    }

    /*
     * resetData() replaces the singleton instance with a fresh one.
     */
    public synchronized void resetData() {
        // 0 is the policy type used when the current data is not HMC data.
        int k = 0;
        
        // Save the most recent policy type (if possible)
        if ((data != null) && (data instanceof NIMrpdHMCData)) {
            // The policy type is read before the instance is replaced, so it can be handed on.
            k = ((NIMrpdHMCData)data).getCurrentPolicyType();
        }
        
        // Ready to reset now
        manager = new NIMrpdDataManager();
        
        // We need to reset the policy type to the current one.
        if ((manager.data != null) && (manager.data instanceof NIMrpdHMCData)) {
            ((NIMrpdHMCData)manager.data).updatePolicyType(k);
        }
    }
    
    /*
     * Private constructor prevents direct creation of object
     */
    private NIMrpdDataManager() {
        // Agent type 2 uses LPAR data, agent type 3 uses HMC data
        if (NIAgentProperties.getAgentType() == 2) {
            // The agent type is read again for each comparison, so both checks rely on it not
            // changing during construction.
            data = new NIMrpdLparDataImpl();
        } else if (NIAgentProperties.getAgentType() == 3) {
            data = new NIMrpdHMCDataImpl();
        } else {
            // With any other agent type, data stays null and getMrpdData returns null.
            logger.error("Agent type is not 2107 but " + 
                    NIAgentProperties.getAgentType() + ", MRPD data not initialized.");
        }
    }
    
    public NIMrpdData getMrpdData() {
        // May be null when the agent type is neither 2 nor 3.
        return data;
    }
}

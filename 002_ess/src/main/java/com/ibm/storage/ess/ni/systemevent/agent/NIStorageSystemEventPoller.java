/*
 * Detects newly applied license feature keys by polling the logical configuration service and
 * comparing the returned keys with those seen on earlier polls. doPolling delegates to
 * pollFeatureKeyAppliedEvent and turns a null result into an empty list. The first successful poll
 * on the leader node only fills featureKeyMap as a baseline and reports nothing. Later polls emit
 * one system event for each key not yet in the map and then record that key. The map is the only
 * state carried between polls, so no event can appear until one baseline poll has completed.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  System event poller for applied feature keys.
 */
public class NIStorageSystemEventPoller extends NISystemEventPoller {	

    /**
     * Maps feature type, as an Integer, to the last encrypted key seen for it. It stays null until
     * the first successful poll, and that null is how the baseline poll is told apart from later
     * ones.
     */
    private HashMap featureKeyMap;

    /**
     * Constructor.
     * 
     * @param systemEventQueue The system event queue.
     * @param agent The system event agent.
     */
    public NIStorageSystemEventPoller(NISystemEventQueue systemEventQueue, 
            NISystemEventAgent agent) {
        super(systemEventQueue, agent);
    }


    /**
     * Never returns null. A null from the feature key poll, which comes from a non-leader node, a
     * failed query, missing descriptors, the baseline pass or an exception, simply leaves the list
     * empty.
     */
    @Override
    public List doPolling() {
        List events = new ArrayList();
        
        List eventList = pollFeatureKeyAppliedEvent();
        if (eventList != null) {
        	events.addAll(eventList);
        }
        
        return events;
    }

    /*
     * Poll key applied event.
     */
    private List pollFeatureKeyAppliedEvent() {        
        NILogicalConfigurationService serv = agent.getLogicalConfigurationService();
        
        List systemEvent = new ArrayList();
        
        try {
            /** only run in the leader node **/
            if (!NIAgentCache.CACHE.isLeaderNode()) {
                return null;
            }
            
            // getESSID() is called only while the inherited essID is still null. The query below
            // and every event's data then read essID.
            if (essID == null) {
                getESSID();
            }
            
            NIQueryLICFeatureKeysResult result = serv.queryFeatureKeys(essID);
            if (!isSuccessful(result)) {
                return null;
            }
            NILICFeatureKeyDescriptor[] descriptors = result.getLICFeatureKeyDescriptors();
            if (descriptors == null) {
            	return null;
            }
            // first poll only records the current keys
            if (featureKeyMap == null) {
            	featureKeyMap = new HashMap();
                 for (int i = 0; i < descriptors.length; i++) {
                     featureKeyMap.put(new Integer(descriptors[i].getFeatureType()), descriptors[i].getEncryptedFeatureKey());
                 }
                 return null; 
                 }
            for (int i = 0; i < descriptors.length; i++) {
                // A descriptor counts as new when its encrypted key matches no value in the map,
                // whatever its feature type. For example, if type 5 held key A and now reports key
                // B, B is absent, so one event is raised and type 5's entry becomes B. A key
                // already stored under a different type is not reported.
                if (!featureKeyMap.containsValue(descriptors[i].getEncryptedFeatureKey()) ){
                    NILICFeatureKeyDescriptor d = descriptors[i];
                    systemEvent.add(new NISystemEventImpl(
                            63,
                            1,
                            new Object[] { essID,
                                    new Integer(d.getFeatureType()),
                                    new Integer(d.getLICFeatureStatus()),
                                    new Integer(d.getFeatureStorageType()),
                                    new Double(d.getFeatureCapacityTBasDouble()),
                                    d.getEncryptedFeatureKey()
                            }, 
                            new String[] {
                                    NISystemEventUtil.getEssName(agent),
                                    NISystemEventConverter.fromNILICFeatureKeyType(d.getFeatureType()),
                                    NISystemEventConverter.fromNILICFeatureKeyAuthLevel(d.getLICFeatureStatus()),
                                    NISystemEventConverter.fromNILICFeatureKeyScope(d.getFeatureStorageType()),
                                    Double.toString(d.getFeatureCapacityTBasDouble()),
                                    d.getEncryptedFeatureKey()}));
                                    
                                    // Recording the key right away means the same key produces no
                                    // second event on later polls.
                                    int featureType = descriptors[i].getFeatureType();
                                    featureKeyMap.remove(new Integer(featureType));
                                    featureKeyMap.put(new Integer(featureType), descriptors[i].getEncryptedFeatureKey());
                }
            }
            
        } catch (Exception e) {        	
            // Any exception, including one from the ESS ID lookup or the query, is logged and
            // turned into null. Events already built during this poll are discarded.
            logger.debug_general("Unable to query feature keys");
            logger.throwable(e);        	
            return null;
        }

        return systemEvent;
    }
    
}

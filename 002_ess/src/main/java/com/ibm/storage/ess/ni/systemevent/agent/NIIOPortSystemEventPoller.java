/*
 * Polls the storage unit's I/O ports and reports a system event when the fabric topology of a
 * fibre channel port changes between polls. Only the leader node polls. It reads the first ESS
 * from the logical configuration service, lists fibre channel and ESCON ports from the physical
 * configuration service, and compares each port with the copy kept from the previous poll.
 * ioportMap is the only state carried across polls, so the first poll only records ports and emits
 * nothing.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class NIIOPortSystemEventPoller extends NISystemEventPoller {
    
    private NISystemEventAgent agent = null;
    /**
     * Last seen port per port ID; entries are only added or replaced, never removed, so a port
     * missing from one poll keeps its old state for a later comparison.
     */
    private HashMap ioportMap = null; //NIIOPortId to NIIOPort

    public NIIOPortSystemEventPoller(NISystemEventQueue eventQueue, NISystemEventAgent agent) {
        super(eventQueue);
        this.agent = agent;
        ioportMap = new HashMap();
    }

    /**
     * Returns an empty list, not null, when the check finds nothing or fails.
     */
    @Override
    protected List doPolling() {        
        List result = new ArrayList();
        
        List eventList = pollIOPortTopologyChangedEvent();
        if(eventList != null){
        	result.addAll(eventList);
        }        
        return result;
    }

    /**
     * Returns null, meaning no events, on a non-leader node, a null or failed query result, an
     * empty port list or NIServerException.
     */
    private List pollIOPortTopologyChangedEvent() {
        if(!NIAgentCache.CACHE.isLeaderNode()){
            return null;
        }

        NIPhysicalConfigurationService pcservice = agent.getPhysicalConfigurationService();
        NILogicalConfigurationServiceAgent lservice = (NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService();
        try {
            // Only the first ESS in the returned list is examined.
            NIESS ess = (NIESS) lservice.getESSs().getResourceList().get(0);
            NIESSID essId = (NIESSID) ess.getID();
            NIConfigQueryResult fcResult = pcservice.getFibreChannelPorts(essId);
            if(!isSuccessful(fcResult)){
                return null;
            }
            List portList = fcResult.getResourceList();
            
            NIConfigQueryResult econResult = pcservice.getESCONPorts(essId);

            // Both queries must succeed before the cache is touched, so a failed poll leaves the
            // previous snapshot in place for the next comparison.
            if(!isSuccessful(econResult)){
                return null;
            }
            // A null fibre channel list is replaced so that ESCON ports can still be appended.
            if(portList == null){
                portList = new Vector();
            }
            if(econResult.getResourceList() != null){
                portList.addAll(econResult.getResourceList());
            }
            
            if(portList.size() <= 0){
            	return null;
            }
            
            List events = new ArrayList();
            
            for(int i=0; i<portList.size(); i++){
                NIIOPort newport = (NIIOPort) portList.get(i);
                NIIOPortID id = (NIIOPortID) newport.getID();
                // put stores the new port and returns the previous one, so recording and fetching
                // happen in one step.
                NIIOPort oldport = (NIIOPort) ioportMap.put(id, newport);
                if(oldport == null){
                    // port not seen before, nothing to compare with
                    continue;
                }
                // Only fibre channel to fibre channel pairs are compared; ESCON ports are cached
                // but never produce events here.
                if(oldport instanceof NIFibreChannelPort && newport instanceof NIFibreChannelPort){
                    NIFabricTopology oldTopology = ((NIFibreChannelPort)oldport).getTopology();
                    NIFabricTopology newTopology = ((NIFibreChannelPort)newport).getTopology();

                    if(!oldTopology.equals(newTopology)){
                        NISystemEventImpl topoEvent = new NISystemEventImpl(
                    			53,
                        		1,
                                new Object[]{ id, newTopology },
                                new String[]{
                                    "I"+NISystemEventUtil.intTo4DigitHex(id.getInterfaceIdentifier()),
                                    NISystemEventConverter.fromNIIOPortTopo(newTopology),
                                } );
                        
                        events.add(topoEvent);
                    }
                }
            }            
            return events;
        }
        catch(NIServerException e) {
             logger.throwable(e);
             return null;
        }
    }
    
    @Override
    protected boolean isSuccessful(NIResult result){
        if(result == null){
            return false;
        }
        
        return result.isSuccessful();
    }
    
    
}

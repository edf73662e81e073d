/*
 * Polls the host configuration service for hosts and SCSI host ports and reports state changes
 * since the previous poll. Each pass runs only on the leader node, only when a host configuration
 * service is present and the ESS ID check passes. It then compares every returned resource with
 * the last state stored in a per-type map keyed by ID. The first successful query only seeds the
 * map; later passes raise an event for each changed state and for each new resource already in
 * state 1. Resources missing from a result are dropped from the map, so one that reappears is
 * treated as new.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NIHostPortSystemEventPoller extends NISystemEventPoller {
	/**
	 * Last-seen state of each host, keyed by host ID and stored as an Integer; portStateMap does
	 * the same for ports.
	 */
	private Map hostStateMap;
	private Map portStateMap;
	/**
	 * These flags stay true until the first successful query of their kind, so a failed or
	 * unsuccessful first query does not become the baseline.
	 */
	private boolean firstQueryHost = true;
	private boolean firstQueryPort = true;
	
    public NIHostPortSystemEventPoller(NISystemEventQueue queue,
			NISystemEventAgent agent) {
		super(queue, agent);
		hostStateMap = new HashMap();
		portStateMap = new HashMap();
	}

	/**
	 * Host events come first, then port events. The host list is a fresh ArrayList, so the port
	 * events can be appended to it.
	 */
	protected List doPolling() {
    	List list = pollHostStateChangedEvent();
    	list.addAll(pollPortStateChangedEvent());
		return list;
    }

	private List pollPortStateChangedEvent() {
    	List result = new ArrayList();
    	if (!NIAgentCache.CACHE.isLeaderNode()) {
    		return result;
    	}
    	if (agent.getHostConfigurationService() == null ) {
    		return result;
    	}
    	if (!checkESSID()) return result;
		NIConfigQueryResult queryResult;
    	try {
			queryResult = agent.getHostConfigurationService().getHostPorts(essID);
		
	    	Set idList = new HashSet();
			if (queryResult.isSuccessful()) {
				for (int i=0; i<queryResult.getResourceList().size(); i++) {
					NISCSIHostPort port = (NISCSIHostPort)queryResult.getResourceList().get(i);
					// For a known port, an event is raised only when the status differs. For
					// example, a stored 1 and a current 2 give one event with old 1 and new 2.
					if (portStateMap.containsKey(port.getID())) {
						int oldState =((Integer)portStateMap.get(port.getID())).intValue(); 
						if (port.getStatus() != oldState) {
							result.add(new NISystemEventImpl(201, 
									1, 
									new Object[]{
										new Long(port.getWWPN()),
										new Integer(oldState),
										new Integer(port.getStatus()),
										port.getID(),
										},
										new String[]{
											NISystemEventConverter.fromWWPN(port.getWWPN()),
											NISystemEventConverter.fromNIHostPortState(oldState),
											NISystemEventConverter.fromNIHostPortState(port.getStatus()),
											port.getID().toString()
										}));
						}
					}	else if (!firstQueryPort && port.getStatus() == 1){
							// a port that appears after the first poll is reported as changed from state 0 to 1
							result.add(new NISystemEventImpl(201, 
									1, 
									new Object[]{
										new Long(port.getWWPN()),
										new Integer(0),
										new Integer(port.getStatus()),
										port.getID(),
										},
										new String[]{
											NISystemEventConverter.fromWWPN(port.getWWPN()),
											NISystemEventConverter.fromNIHostPortState(0),
											NISystemEventConverter.fromNIHostPortState(port.getStatus()),
											port.getID().toString()
										}));
					}
					// The map is updated for every returned port, including new ones on the first
					// pass that raised no event.
					portStateMap.put(port.getID(), new Integer(port.getStatus()));
					idList.add(port.getID());
				}
				
				// Stale IDs are collected first and removed afterwards, because removing from the
				// map while iterating its key set this way would fail.
				List allHostID = new ArrayList();
				for (Iterator iter = portStateMap.keySet().iterator();
					iter.hasNext();) {
					NIHostPortID portID = (NIHostPortID)iter.next();
					if (!idList.contains(portID)) {
						allHostID.add(portID);
					}
				}
				for (int i=0; i<allHostID.size(); i++) {
					portStateMap.remove(allHostID.get(i));
				}
				
				if (firstQueryPort) {
					firstQueryPort = false;
				}
				idList.clear();
			} 
		} catch (NIServerException e) {
    		// A server error is logged as a warning and leaves the map and the first-query flag
    		// unchanged, so the next pass compares against the older states.
    		logger.warning("Failed to query hosts or ports due to " + e);
    	}
		return result;
    }
	
    private List pollHostStateChangedEvent() {
    	List result = new ArrayList();
    	if (!NIAgentCache.CACHE.isLeaderNode()) {
    		return result;
    	}
    	if (agent.getHostConfigurationService() == null ) {
    		return result;
    	}
    	if (!checkESSID()) return result;
		NIConfigQueryResult queryResult;
    	try {
			queryResult = agent.getHostConfigurationService().getHosts(essID);
		
	    	Set idList = new HashSet();
			if (queryResult.isSuccessful()) {
				for (int i=0; i<queryResult.getResourceList().size(); i++) {
					NIHost host = (NIHost)queryResult.getResourceList().get(i);
					// Same comparison as for ports, but on host state; these events carry the host
					// ID and name instead of a WWPN.
					if (hostStateMap.containsKey(host.getID())) {
						int oldState =((Integer)hostStateMap.get(host.getID())).intValue(); 
						if (host.getState() != oldState) {
							result.add(new NISystemEventImpl(48, 
									1, 
									new Object[]{
										host.getID(),
										new Integer(oldState),
										new Integer(host.getState())
										},
										new String[]{
											host.getName(),
											NISystemEventConverter.fromNIHostState(oldState),
											NISystemEventConverter.fromNIHostState(host.getState())
										}));
						}
					}	else if (!firstQueryHost && host.getState() == 1){
							// a host that appears after the first poll is reported as changed from state 0 to 1
							result.add(new NISystemEventImpl(48, 
									1, 
									new Object[]{
										host.getID(),
										new Integer(0),
										new Integer(host.getState())
										},
										new String[]{
											host.getName(),
											NISystemEventConverter.fromNIHostState(0),
											NISystemEventConverter.fromNIHostState(host.getState())
										}));
					}
					hostStateMap.put(host.getID(), new Integer(host.getState()));
					idList.add(host.getID());
				}
				
				// Hosts absent from this result are pruned after the loop, so the map tracks only
				// the hosts currently returned.
				List allHostID = new ArrayList();
				for (Iterator iter = hostStateMap.keySet().iterator();
					iter.hasNext();) {
					NIHostID hostID = (NIHostID)iter.next();
					if (!idList.contains(hostID)) {
						allHostID.add(hostID);
					}
				}
				for (int i=0; i<allHostID.size(); i++) {
					hostStateMap.remove(allHostID.get(i));
				}
				
				if (firstQueryHost) {
					firstQueryHost = false;
				}
				idList.clear();
			} 
		} catch (NIServerException e) {
    		logger.warning("Failed to query hosts or ports due to " + e);
    	}
		return result; 
    }


}

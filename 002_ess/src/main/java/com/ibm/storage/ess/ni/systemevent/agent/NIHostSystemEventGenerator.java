/*
 * Turns configuration change events for hosts and volume groups into system events that report
 * them. generateFromEvent picks a builder by event type: host create, delete and change events
 * each yield at most one or two single events. A volume group change is diffed into grouped events
 * for added and removed volumes, sent once per host from queryHosts and once per WWPN from
 * queryUnassignedPorts, plus a LUN change event per host for each volume whose LUN id moved.
 * Queries go through the agent's host, physical and logical configuration services. A failed query
 * stops event building for that change and returns what has been built so far, often nothing.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NIHostConfigurationServiceAgent;
import com.ibm.storage.ess.ni.agent.sfiserver.NISFIPhysicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEvent;
import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.application.resource.NIHostPort;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExtractorUtil;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIGroupedSystemEventImpl;
import com.ibm.storage.ess.ni.resource.NISCSIHostImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIPortMaskBitIndexConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no instance state of its own; each call builds a fresh list from the given event and fresh
 * service queries.
 */
public class NIHostSystemEventGenerator extends NIAbstractSystemEventGenerator {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIHostSystemEventGenerator.class);

    public NIHostSystemEventGenerator(NISystemEventAgent agent) {
        super(agent);
    }
    
    /**
     * Returns an empty list, never null, for event types it does not handle; a host change event
     * can yield both a rename event and a port change event, in that order, because the two checks
     * are independent.
     */
    @Override
    public List generateFromEvent(NIEventImpl event) {
        
        List events = new ArrayList();
        
        if (event instanceof NIVolumeGroupChangedEvent) {
            events.addAll(this.generateVolumeMapEvents((NIVolumeGroupChangedEvent)event));
        } else if (event instanceof NISCSIHostCreatedEvent) {
            NISystemEvent systemEvent = this.generateHostCreatedEvent((NISCSIHostCreatedEvent)event);
            if (systemEvent != null) {
                events.add(systemEvent);
            }
        } else if (event instanceof NISCSIHostDeletedEvent) {
            NISystemEvent systemEvent = this.generateHostDeletedEvent((NISCSIHostDeletedEvent)event);
            if (systemEvent != null) {
                events.add(systemEvent);
            }
        } else if (event instanceof NISCSIHostChangedEvent) {
            NISystemEvent systemEvent = this.generateHostRenameEvent((NISCSIHostChangedEvent)event);
            if (systemEvent != null) {
                events.add(systemEvent);
            }
            systemEvent = this.generateHostIOPortChangedEvent((NISCSIHostChangedEvent)event);
            if (systemEvent != null) {
                events.add(systemEvent);
            }
        }
        
        return events;
    }
    
    /**
     * Diffs the old and new volume lists of a volume group. Example: old [A, B, C] and new [B, C,
     * D] give added [D] and removed [A]. With two hosts and one WWPN that makes six grouped
     * events: codes 1000 and 1002 once per host, and 1001 and 1003 once per WWPN.
     */
    private List generateVolumeMapEvents(NIVolumeGroupChangedEvent event) {
        List events = new ArrayList();
        List addedVolumes, removedVolumes;
        
        NIVolumeGroupVolumeList oldVolumeGroup = event.getOldResource().getVolumeGroupList();
        NIVolumeGroupVolumeList newVolumeGroup = event.getNewResource().getVolumeGroupList();
        
        // removeAll edits the list it is called on, so each difference starts from its own
        // getVolumesInVolumeGroup call rather than one shared list.
        addedVolumes = ((List)newVolumeGroup.getVolumesInVolumeGroup());
        addedVolumes.removeAll((List)oldVolumeGroup.getVolumesInVolumeGroup());
        removedVolumes = ((List)oldVolumeGroup.getVolumesInVolumeGroup());
        removedVolumes.removeAll((List)newVolumeGroup.getVolumesInVolumeGroup());
       
        Map hosts = new LinkedHashMap();
        List unassignedWwpns = new LinkedList();
        Map volumeNames = null;
        // Set only after both the host and the port queries succeed, so it also marks the hosts
        // map as loaded for the LUN check below.
        boolean unassignedPortsQueried = false;
        
        // The three queries run only when membership changed; a failure in any of them returns the
        // still empty list, so no partial set of add or remove events is sent.
        if (!addedVolumes.isEmpty() || !removedVolumes.isEmpty()) {
            if (!this.queryHosts((NIVolumeGroupID)event.getNewResource().getID(), hosts)) {
                return events;
            }
            unassignedPortsQueried = queryUnassignedPorts((NIVolumeGroupID)event.getNewResource().getID(), unassignedWwpns);
            if (!unassignedPortsQueried) {
                return events;
            }
            // The cast needs the added list to be a Vector; cloning leaves addedVolumes unchanged
            // while the removed volumes are appended for a single name lookup.
            List allVolumes = (List)((Vector)addedVolumes).clone();
            allVolumes.addAll(removedVolumes);
            volumeNames = queryVolumeNames(allVolumes, this.agent.getLogicalConfigurationService());
            if (volumeNames == null) {
                return events;
            }
        }
        
        if (!addedVolumes.isEmpty()) {
            // findNames keeps the order of addedVolumes, so the IDs, names and LUN ids stored in
            // each event line up by position.
            List addedVolumeNames = this.findNames(addedVolumes, volumeNames);
            
            Iterator iterator = hosts.entrySet().iterator();
            while (iterator.hasNext()) {            
                Map.Entry entry = (Map.Entry)iterator.next();
                // One grouped event per host: host ID, added volume count and host count as data,
                // with the host name as display text; the last argument is again the volume count.
                NIGroupedSystemEventImpl systemEvent = new NIGroupedSystemEventImpl( 
                    1000,
                    1,
                    new Object[] {(NIHostID)entry.getKey(), new Integer(addedVolumes.size()), new Integer(hosts.size())},
                    new String[] {(String)entry.getValue(), String.valueOf(addedVolumes.size()), String.valueOf(hosts.size())},
                    new Object[] {
                        NISystemEventExtractorUtil.storeVolumeIDs(addedVolumes),
                        NISystemEventExtractorUtil.storeVolumeNames(addedVolumeNames),
                        NISystemEventExtractorUtil.storeLunIDs(addedVolumes, newVolumeGroup)
                    },
                    addedVolumes.size());       
                events.add(systemEvent);
            }
            iterator = unassignedWwpns.iterator();
            while (iterator.hasNext()) {                
                Long wwpn = (Long)iterator.next();
                // Per WWPN events carry the storage unit of the volume group in place of the LUN
                // ids that the host events store.
                NIGroupedSystemEventImpl systemEvent = new NIGroupedSystemEventImpl( 
                    1001,
                    1,
                    new Object[] {wwpn, new Integer(addedVolumes.size())},
                    new String[] {NISystemEventConverter.fromWWPN(wwpn.longValue()), String.valueOf(addedVolumes.size())},
                    new Object[] {
                        ((NIVolumeGroupID)event.getNewResource().getID()).getESS(),
                        NISystemEventExtractorUtil.storeVolumeIDs(addedVolumes),
                        NISystemEventExtractorUtil.storeVolumeNames(addedVolumeNames),
                    },
                    addedVolumes.size());               
                events.add(systemEvent);
            }
        }
        
        if (!removedVolumes.isEmpty()) {
            // Same shape as the add events, except that the host events carry no LUN ids.
            List removedVolumeNames = this.findNames(removedVolumes, volumeNames);
            
            Iterator iterator = hosts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                NIGroupedSystemEventImpl systemEvent = new NIGroupedSystemEventImpl( 
                    1002,
                    1,
                    new Object[] {(NIHostID)entry.getKey(), new Integer(removedVolumes.size()), new Integer(hosts.size())},
                    new String[] {(String)entry.getValue(), String.valueOf(removedVolumes.size()), String.valueOf(hosts.size())},
                    new Object[] {
                        NISystemEventExtractorUtil.storeVolumeIDs(removedVolumes),
                        NISystemEventExtractorUtil.storeVolumeNames(removedVolumeNames),
                    },
                    removedVolumes.size());   
                events.add(systemEvent);
            }
            iterator = unassignedWwpns.iterator();
            while (iterator.hasNext()) {                
                Long wwpn = (Long)iterator.next();
                NIGroupedSystemEventImpl systemEvent = new NIGroupedSystemEventImpl( 
                    1003,
                    1,
                    new Object[] {wwpn, new Integer(removedVolumes.size())},
                    new String[] {NISystemEventConverter.fromWWPN(wwpn.longValue()), String.valueOf(removedVolumes.size())},
                    new Object[] {
                        ((NIVolumeGroupID)event.getNewResource().getID()).getESS(),
                        NISystemEventExtractorUtil.storeVolumeIDs(removedVolumes),
                        NISystemEventExtractorUtil.storeVolumeNames(removedVolumeNames),
                    },
                    removedVolumes.size());               
                events.add(systemEvent); 
            }
        }       
        
        if (volumeNames != null) {
            volumeNames.clear();
        }
        
        // LUN ids are read only from NIVolumeGroupSCSIMap, so the LUN check is skipped unless both
        // the old and the new group are one.
        if (!(newVolumeGroup instanceof NIVolumeGroupSCSIMap) || !(oldVolumeGroup instanceof NIVolumeGroupSCSIMap)) {
            return events;
        }
        
        // A fresh list again because retainAll edits it; it keeps volumes in both groups, whose
        // LUN may have moved without any membership change.
        List commonVolumes = ((List)newVolumeGroup.getVolumesInVolumeGroup());
        commonVolumes.retainAll((List)oldVolumeGroup.getVolumesInVolumeGroup());
        if (commonVolumes.isEmpty()) {
            return events;
        }
        
        volumeNames = queryVolumeNames(commonVolumes, this.agent.getLogicalConfigurationService());
        if (volumeNames == null) {
            return events;
        }
        
        for (int i = 0; i < commonVolumes.size(); ++i) {
            NIVolumeID volumeID = (NIVolumeID)commonVolumes.get(i);
            int newLunId = ((NIVolumeGroupSCSIMap)newVolumeGroup).getLunID(volumeID);
            int oldLunId = ((NIVolumeGroupSCSIMap)oldVolumeGroup).getLunID(volumeID);
            // A negative LUN id on either side is skipped. Example: LUN id 3 becoming 5 emits one
            // event per host carrying 5, shown as two-digit hex text.
            if (newLunId >=0 && oldLunId >=0 && newLunId != oldLunId) {
                // Hosts are loaded once here only if the membership block did not already load
                // them; the flag is reused to mean the hosts map is filled.
                if (!unassignedPortsQueried) {
                    if (!this.queryHosts((NIVolumeGroupID)event.getNewResource().getID(), hosts)) {
                        return events;
                    }
                    unassignedPortsQueried = true;
                }
                logger.debug_general("Lun mapping changed, vol=" + volumeID + ", lunid changed from " + oldLunId + " to " + newLunId + ", host number=" + hosts.size());
                Iterator iterator = hosts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // A plain, not grouped, event per host and volume; decorateVolumeName gets the
                    // looked-up name, or null when the name map has no entry for the volume.
                    NISystemEventImpl systemEvent = new NISystemEventImpl(
                            69,
                            1,
                            new Object[] { volumeID, (NIHostID)entry.getKey(), new Integer(newLunId) },
                            new String[] { NIConfigurationAdvisor.decorateVolumeName((String)volumeNames.get(volumeID), volumeID), (String)entry.getValue(), NISystemEventConverter.toHexString(newLunId, 2)});
                    events.add(systemEvent);
                }
            }
        }
        return events;
    }
    
    /**
     * Builds code 39 from the host carried by the event, with its ID and host type; never returns
     * null.
     */
    private NISystemEvent generateHostCreatedEvent(NISCSIHostCreatedEvent event) {
        NISCSIHost host = event.getResourceID();
        return new NISystemEventImpl(
                39,
                1,
                new Object[] { host.getID(), host.getHostType().getHostType() },
                new String[] { host.getName(), host.getHostType().getHostType() });
    }
    
    /**
     * Mirror of the created case with code 40 and the same data; never returns null.
     */
    private NISystemEvent generateHostDeletedEvent(NISCSIHostDeletedEvent event) {
        NISCSIHost host = event.getResourceID();
        return new NISystemEventImpl(
                40,
                1,
                new Object[] { host.getID(), host.getHostType().getHostType() },
                new String[] { host.getName(), host.getHostType().getHostType() });
    }
    
    /**
     * Returns null when the name is unchanged, so the caller adds nothing; the first display
     * string is the old name.
     */
    private NISystemEvent generateHostRenameEvent(NISCSIHostChangedEvent event) {
        NISCSIHost oldHost = event.getOldResource();
        NISCSIHost newHost = event.getNewResource();
        if (!newHost.getName().equals(oldHost.getName())) {
            return new NISystemEventImpl(
                    47,
                    1,
                    new Object[] { newHost.getID(), oldHost.getName(), newHost.getName() },
                    new String[] { oldHost.getName(), oldHost.getName(), newHost.getName() });
        }
        return null;
    }
    
    /**
     * Reports how many storage unit ports a host's port mask selects when the mask text changed;
     * returns null when it is unchanged or the port query fails.
     */
    private NISystemEvent generateHostIOPortChangedEvent(NISCSIHostChangedEvent event) {
        NISCSIHostImpl oldHost = (NISCSIHostImpl)event.getOldResource();
        NISCSIHostImpl newHost = (NISCSIHostImpl)event.getNewResource();
        if (!newHost.getPortMaskStr().equals(oldHost.getPortMaskStr())) {
            // query the fibre channel ports of the storage unit
            try {
                NISFIPhysicalConfigurationServiceAgent physicalConfigurationServiceAgent = new NISFIPhysicalConfigurationServiceAgent();
                NIConfigQueryResult result = physicalConfigurationServiceAgent.getFibreChannelPorts(newHost.getID().getESS());
                if (!result.isSuccessful()) {
                    logger.error("Failed to query io ports by error code " + result.getCode());
                    return null;
                }
                List ioPorts = result.getResourceList();
                // With every mask bit set, all fibre channel ports count; otherwise
                // NIPortMaskBitIndexConverter picks the ports the mask selects from the queried
                // list. Example: a mask selecting three of eight ports reports 3.
                byte[] byteportmask = NIByteArray.hexToByteArray(newHost.getPortMaskStr());
                NIByteArray portmask = new NIByteArray(byteportmask);
                int portCount = 0;
                if (portmask.allBitsSet()) {
                    portCount = ioPorts.size();
                } else {
                    List validports = NIPortMaskBitIndexConverter.getIOPortList(byteportmask, ioPorts);
                    portCount = validports.size();
                }
                return new NISystemEventImpl(
                        41,
                        1,
                        new Object[] { newHost.getID(), new Integer(portCount) },
                        new String[] { newHost.getName(), String.valueOf(portCount) });
            } catch (NIServerException e) {
                // The failure is only logged; falling through to return null means no port change
                // event.
                logger.error("Failed to query io ports by exception " + e);
            }
        }
        return null;
    }
    
    /**
     * Fills result with host ID to host name for the hosts returned for the volume group; the
     * caller's LinkedHashMap keeps query order for event output. Returns false, after logging, on
     * an unsuccessful result or NIServerException.
     */
    private boolean queryHosts(NIVolumeGroupID volumeGroupID, Map result) {
        NIConfigQueryResult queryResult;
        NIHost host;
        try {
            queryResult = ((NIHostConfigurationServiceAgent)this.agent.getHostConfigurationService()).getHosts(volumeGroupID);
            if (!queryResult.isSuccessful()) {
                logger.error("Query host failed by " + queryResult.getCode() + ", failed to generate volume mapping to host events.");
                return false;
            }
            List hosts = queryResult.getResourceList();
            for (int i = 0; i < hosts.size(); ++i) {
                host = (NIHost)hosts.get(i);
                result.put(host.getID(), host.getName());
            }
        } catch (NIServerException e) {
            logger.error("Query host failed by " + e + ", failed to generate host volume mapping events.");
            return false;
        }
        
        return true;
    }
    
    /**
     * Appends, as a Long, the WWPN of each port getHostPorts returns for the volume group; each
     * port must be an NISCSIHostPort or the cast fails. Returns false, after logging, on an
     * unsuccessful result or NIServerException.
     */
    private boolean queryUnassignedPorts(NIVolumeGroupID volumeGroupID, List result) {
        NIConfigQueryResult queryResult;
        NIHostPort port;
        try {
            queryResult = ((NIHostConfigurationServiceAgent)this.agent.getHostConfigurationService()).getHostPorts(volumeGroupID);
            if (!queryResult.isSuccessful()) {
                logger.error("Query port failed by " + queryResult.getCode() + ", failed to generate volume mapping to host events.");
                return false;
            }
            List ports = queryResult.getResourceList();
            for (int i = 0; i < ports.size(); ++i) {
                port = (NIHostPort)ports.get(i);
                result.add(new Long(((NISCSIHostPort)port).getWWPN()));
            }
        } catch (NIServerException e) {
            logger.error("Query port failed by " + e + ", failed to generate host volume mapping events.");
            return false;
        }

        return true;
    }
    
    /**
     * Uses an empty string where the map has no name, so the output always has the same size and
     * order as targetIDs.
     */
    private List findNames(List targetIDs, Map volumeNames) {
        List result = new ArrayList();
        for (int i = 0; i < targetIDs.size(); ++i) {
            if (volumeNames.containsKey(targetIDs.get(i))) {
                result.add(volumeNames.get(targetIDs.get(i)));
            } else {
                result.add("");
            }
        }
        return result;
    }
}

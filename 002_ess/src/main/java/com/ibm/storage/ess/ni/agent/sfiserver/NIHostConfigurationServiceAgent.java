/*
 * Creates, queries, modifies and deletes SCSI hosts and SCSI host ports through the inherited
 * execute helpers, with a converter shaping each backend query, create, modify or delete. Query
 * results are enriched before they are returned: ports get IO-port lists from their hex masks and
 * an active status from paged login queries, and hosts get volume counts and an active state taken
 * from their ports. Changes that touch hosts or ports run under one static monitor, and nested
 * calls such as modifyHostPort into modifyHost or createHostPort into deleteHostPort re-enter that
 * monitor on the same thread. Volume assignment works on the volume group of a host, or of a port
 * without a host, through a separate logical-configuration agent, and creates a group when none
 * exists. Multi-step changes undo earlier steps when a later one fails, for example by deleting a
 * just-created port or restoring the previous port masks and volume groups.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.host.NISCSIHostConverter;
import com.ibm.storage.ess.ni.agent.common.convert.host.NISCSIHostPortConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIIOPortConverter;
import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.application.resource.NIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIHostVolumeMap;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMask;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHostUserNamesResult;
import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIPortProfilesResult;
import com.ibm.storage.ess.ni.application.results.NIQueryKnownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.resource.NISCSIHostImpl;
import com.ibm.storage.ess.ni.resource.NISCSIHostPortImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupSCSIMapImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupSCSIMaskImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIHostUserNamesResultImpl;
import com.ibm.storage.ess.ni.results.NIPortProfilesResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryKnownWWPNResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryUnknownWWPNResultImpl;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIPortMaskBitIndexConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Methods that take the general host, port or ID types check for or cast to the SCSI subtypes and
 * throw NIUnsupportedException otherwise. Host records and host-port records are both read and
 * written through the "IBM.EssScsiHostPort" resource class. Whether a call addresses hosts or
 * ports depends on the converter passed in, either NISCSIHostConverter or NISCSIHostPortConverter.
 */
public class NIHostConfigurationServiceAgent extends NIConfigServiceAgent implements
		NIHostConfigurationService {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIHostConfigurationServiceAgent.class);
	
	// Guards the modifies and deletes/creates of SCSI hosts and ports
	static private Object hostMutex = new Object(); 
	
	// used for querying and updating volume groups
	private NILogicalConfigurationServiceAgent logicalAgent;
	
	/**
	 * One logical-configuration agent is built per instance and is used to read, create, modify
	 * and roll back volume groups. Only the nomadic-group cleanup deletes a volume group directly
	 * through executeDelete.
	 */
	public NIHostConfigurationServiceAgent() {
		super();

		logicalAgent = new NILogicalConfigurationServiceAgent();
	}

	/**
	 * Runs the "listPortProfiles" class action on the host-port class for one storage unit and
	 * casts the generic result to the port-profile result type. The converter supplies both the
	 * resource mapping and the action arguments. Unlike the port getters, this method makes no
	 * SCSI-flag check.
	 */
	public NIPortProfilesResult queryPortProfiles(NIESSID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();
		
		NIPortProfilesResult result = (NIPortProfilesResult) executeQueryClassAction(
				"IBM.EssScsiHostPort", id, resourceConverter,
				"listPortProfiles", resourceConverter.toQueryPortProfilesAction(), NIPortProfilesResultImpl.class);

		return result;
	}
	
	/**
	 * Check to see if the current command allows for processing of SCSI host objects
	 * 
	 * @throws NIUnsupportedException when not supported
	 */
	private void checkSCSICommand() throws NIUnsupportedException {
		// The check only applies when the calling thread is itself a command processor. Calls made
		// on any other thread pass without inspection.
		Thread t = Thread.currentThread();
		if (t instanceof NICommandProcessor) {
			NICommandProcessor p = (NICommandProcessor) t;
			
			// A command without the SCSI flag is refused before any backend query. Every method
			// that starts with this check therefore fails at once for such commands.
			if (!p.getCommand().isSCSIFlagSet()) {
				throw new NIUnsupportedException("commands not supported. need to upgrade client code to the level that support Hankie card");
			}
		}
	}
	
	/**
	 * Selects every host port of one storage unit. On success it hands the list to
	 * updateSCSIHostPorts to fill in masks and login status. A null or failed query result is
	 * returned as it came back.
	 */
	public NIConfigQueryResult getSCSIHostPorts(NIESSID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		checkSCSICommand();
		
		List resourceList = null;
		
		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectString(id), resourceConverter);

		if (result != null && result.isSuccessful()) {
			result = updateSCSIHostPorts(result);
		}
		return result;
	}

	/**
	 * Follows the same flow as the storage-unit overload but selects by port IDs. Here the
	 * enrichment also requires a non-null resource list, because updateSCSIHostPorts reads from
	 * that list.
	 */
	public NIConfigQueryResult getSCSIHostPorts(NISCSIHostPortID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		checkSCSICommand();
		
		List resourceList = null;
		
		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectStringPortIDs(ids), resourceConverter);

		if (result != null && result.isSuccessful()
				&& result.getResourceList() != null) {
			result = updateSCSIHostPorts(result);
		}
		return result;
	}

	/**
	 * Compose lower level portmask information and the port state to host port
	 * 
	 * @throws NIUnsupportedException
	 * @throws NIServerException
	 */
	private NIConfigQueryResult updateSCSIHostPorts(NIConfigQueryResult result)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// returnResult stays null as the signal that login paging did not fail. Only while it is
		// null are masks and status filled in and a new success result built.
		NIConfigQueryResult returnResult = null;
		
		List resourceList = result.getResourceList();
		// query IO port info
		NISFIPhysicalConfigurationServiceAgent ioPortAgent = new NISFIPhysicalConfigurationServiceAgent();
		// The IO-port list is fetched with a null storage-unit ID. It is needed to turn each
		// port's hex mask into IO-port objects. If this query fails, the ports come back unchanged
		// under the IO query's failure code.
		NIConfigQueryResult ioResult = ioPortAgent.getFibreChannelPorts(null);

		if (ioResult.isSuccessful()) {
			List ioPortList = ioResult.getResourceList();
			
			// Maps each WWPN, boxed as a Long, to its login descriptor. If a WWPN appears again on
			// a later page, the later descriptor replaces the earlier one.
			Map loginMap = new HashMap();
			
			// With no ports there is nothing to mark active, so the login paging is skipped and an
			// empty success result is built below.
			if(!resourceList.isEmpty()){
				// query host port state to fill in
		    	// we use the ESS ID of the first host port, all host ports are the same type
				NISCSIHostPortID id = (NISCSIHostPortID)((NISCSIHostPort) resourceList.get(0)).getID();
		    	// Every login page is queried against the storage unit of the first port in the
		    	// list.
		    	NIESSID essID = id.getESS();
		    	
		    	int index = 0;
		    	// Pages through the known logins 128 at a time, and each successful page moves the
		    	// start position on by 128. For example, 300 logins are read with start positions
		    	// 0, 128 and 256, and the loop stops once a page reports no more entries. A failed
		    	// page also ends the loop, but with a failure result.
		    	do{
		    		NIQueryKnownWWPNResult wwpnResult = queryKnownWWPNs(essID, index, 128);
			    	if(wwpnResult.isSuccessful()){
			    		NILoginDescriptor[] loginArray = wwpnResult.getLoginDescriptors();
			    		for(int i=0; i<loginArray.length; i++){
			    			loginMap.put(new Long(loginArray[i].getWWPN()), loginArray[i]);
			    		}
			    		
			    		index = index + 128;
			    	}
			    	
			    	// if result is truncated due to limit on number of WWPNs to be queried,
			    	// we need to re-query ESS for more data.
			    	if(wwpnResult.isSuccessful() && !wwpnResult.noMoreEnteries())					    		
			    		continue;
			    	else{
			    		// On a failed page the ports are returned without mask or status data, and
			    		// the result carries the login query's code. Logins collected from earlier
			    		// pages are discarded.
			    		if(!wwpnResult.isSuccessful()){
			    			logger.error("Failed to query fibre channel ports for setting state.");
			    			returnResult = new NIConfigQueryResultImpl(resourceList, wwpnResult.isSuccessful(), wwpnResult.getCode());
			    		}
			    		
			    		break;
			    	}
		    	}while(true);
			}
			
			// Reached both after the last login page and when the port list was empty.
			if(returnResult == null){
				Iterator it = resourceList.iterator();
				while (it.hasNext()) {
					NISCSIHostPort port = (NISCSIHostPort) it.next();
					NIPortMask mask = port.getPortMask();
					// The mask's string form is hex. It is converted to bytes once and reused for
					// the IO-port list, the all-enabled flag and the login bit test below.
					byte[] maskArray = NIByteArray.hexToByteArray(mask.toString());
					mask.setIOPortList(NIPortMaskBitIndexConverter.getIOPortList(
						maskArray, ioPortList));
					//add the isAllEnabled flag
					NIByteArray byteArray = new NIByteArray(maskArray);
					// The all-enabled flag is true only when every bit of the byte array is set.
					mask.setAllEnabled(byteArray.allBitsSet());
					
					port.setPortMask(mask);
					
					// the port is active when it is logged in through an IO port enabled in its mask
					if(loginMap.containsKey(new Long(port.getWWPN()))){
						NILoginDescriptor logindesc = (NILoginDescriptor) loginMap.get(new Long(port.getWWPN()));
						// The interface identifier of the IO port the WWPN logged in through
						// becomes a mask bit index. That index is split into a byte offset and a
						// bit within the byte, so index 13 tests bit 5 of byte 1. Only a set bit
						// gives the port status 1; otherwise the status stays as the converter
						// produced it.
						int index = NIPortMaskBitIndexConverter.getPortMaskBitIndex("2107", logindesc.getPortID().getInterfaceIdentifier());
						
						NIByteArray maskObj = new NIByteArray(maskArray);
						if(maskObj.bitIsSet(index/8, index%8)){
							((NISCSIHostPortImpl)port).setStatus(1);
						}
					}
				}
				
				loginMap.clear();
				// The success result wraps the same list object that came in, whose ports were
				// updated in place.
				returnResult = new NIConfigQueryResultImpl(resourceList, true, 0);
			}
		} else {
			logger.error("Failed to query fibre channel ports for filling in IO port mask.");
			returnResult = new NIConfigQueryResultImpl(resourceList,
					ioResult.isSuccessful(), ioResult.getCode());
		}
		return returnResult;
	}

	/**
	 * @param port
	 * @param host
	 * @return error code
	 * @throws NIServerException
	 */
	private int updatePortWithHostInfo(NISCSIHostPort port, NISCSIHost host)
			throws NIServerException {
		
		// Returns 0 on success, or the IO-port query's code on failure. The host's type attributes
		// and volume group are copied onto the port before the IO query, so they stay changed even
		// when an error code is returned.
		int error = 0;
		port.setHostType(host.getHostType().getHostType());
		port.setPortProfile(host.getHostType().getPortProfile());
		port.setAddressDiscovery(host.getHostType().getAddressDiscovery());
		port.setLogicalBlockSize(host.getHostType().getLogicalSize());
		port.setVolumeGroup(host.getVolGroup());
		// for SHR host port, the port group number is used to group the multi
		// ports together.
		if (port.getPortGroup() == 0) { // default value
			// A port group of 0 is treated as unset and takes the host's group. Any nonzero group
			// already on the port is kept.
			port.setPortGroup(host.getPortGroup());
		}

		// set the port mask following host setting
		NIConfigQueryResult ioResult = new NISFIPhysicalConfigurationServiceAgent()
				.getFibreChannelPorts(((NISCSIHostPortID) port.getID())
						.getESS());

		
		// The IO ports of the port's own storage unit are needed because the host keeps its mask
		// only as a hex string.
		if (ioResult.isSuccessful()) {
			List ioPortList = ioResult.getResourceList();
			byte[] maskArray = NIByteArray.hexToByteArray(((NISCSIHostImpl)host).getPortMaskStr());
			//if all ports are enabled
			NIByteArray byteArray = new NIByteArray(maskArray);
			// When every mask bit is set, the port gets a mask that lists all IO ports and is
			// flagged all-enabled, rather than a bit-by-bit conversion. Otherwise the converter
			// derives the IO-port list from the mask bytes.
			if(byteArray.allBitsSet()){
				NIPortMask mask = new NIPortMask("2107");
				mask.setAllEnabled(true);
				mask.setIOPortList(ioPortList);
				port.setPortMask(mask);				
			}else{
				port.setPortMask(new NIPortMask(
					      "2107",
					      NIPortMaskBitIndexConverter.getIOPortList(
					        maskArray, ioPortList)));
			}			
		} else {
			error = ioResult.getCode();
		}
		return error;
	}

	/**
	 * Decides whether a port may join a host. Host type and port profile only count when the port
	 * has them (a non-empty type, a non-null profile). Address discovery, logical block size and
	 * the mask string, compared ignoring case, must always equal the host's. When both sides have
	 * different volume groups, the port's volumes are merged into the host's group and that merge
	 * is persisted here, so a true result may already have changed the host's volume group.
	 */
	private boolean matchHostPortToHost(NISCSIHostPort port, NISCSIHost host) {
	    
		if (port.getHostType() != null && port.getHostType().length() > 0
				&& !port.getHostType().equals(host.getHostType().getHostType()))
			return false;

		if (port.getPortProfile() != null
				&& !port.getPortProfile().equals(
						host.getHostType().getPortProfile()))
			return false;

		if (port.getAddressDiscovery() != host.getHostType()
				.getAddressDiscovery())
			return false;

		if (port.getLogicalBlockSize() != host.getHostType().getLogicalSize())
			return false;

		if (!port.getPortMask().toString().equalsIgnoreCase(((NISCSIHostImpl)host).getPortMaskStr()))
			return false;

		// check volume group assigned as well if have.
		if (port.getVolumeGroup() != null && host.getVolGroup() != null
				&& !port.getVolumeGroup().equals(host.getVolGroup())) {
			// Check if both volume group has the same volume.
			try {
				NIVolumeID volID;
				int portLunID, hostLunID;
				// Both groups are fetched in one query. Any result other than exactly two groups
				// makes the method return false.
				NIVolumeGroupID vgIDs[] = new NIVolumeGroupID[2];
				vgIDs[0] = port.getVolumeGroup();
				vgIDs[1] = host.getVolGroup();

				NIVolumeGroupVolumeList portVolList = null, hostVolList = null;
				NIVolumeGroupImpl newVolGroup = null;
				NIConfigQueryResult queryResult = logicalAgent
						.getVolumeGroups(vgIDs);

				boolean merged = false;

				if (queryResult != null && queryResult.getResourceList() != null
						&& queryResult.getResourceList().size() == 2) {
					// Each returned group is matched to the port or the host by ID, not by
					// position in the list. The host's group object is kept as the one to extend
					// and write back.
					for (int i = 0; i < queryResult.getResourceList().size(); i++) {
						NIVolumeGroupImpl volGrp = (NIVolumeGroupImpl) queryResult
								.getResourceList().get(i);

						if (volGrp.getID().equals(port.getVolumeGroup()))
							portVolList = volGrp.getVolumeGroupList();
						else if (volGrp.getID().equals(host.getVolGroup())) {
							hostVolList = volGrp.getVolumeGroupList();
							newVolGroup = volGrp;
						}
					}
				} else {
					logger.debug_general("could not get volume group info for host or port");
					return false;
				}

				// if not the same type, can not map
				if (portVolList instanceof NIVolumeGroupSCSIMapImpl
						&& hostVolList instanceof NIVolumeGroupSCSIMaskImpl
						|| 
					portVolList instanceof NIVolumeGroupSCSIMaskImpl
						&& hostVolList instanceof NIVolumeGroupSCSIMapImpl) {
					// A map-type list on one side and a mask-type list on the other cannot be
					// combined, so the port is refused.
					return false;
				}

				// For map lists, each port volume's LUN is compared with the host's. For example,
				// a port volume at LUN 3 that is missing from the host (-1) is added to the host
				// map at LUN 3, while the same volume at LUN 5 in the host refuses the merge. A
				// refusal returns before anything is persisted, although earlier additions remain
				// in the in-memory group object.
				if (portVolList instanceof NIVolumeGroupSCSIMapImpl) {
					for (int i = 0; i < portVolList.getVolumesInVolumeGroup()
							.size(); i++) {
						volID = (NIVolumeID) portVolList
								.getVolumesInVolumeGroup().get(i);
						portLunID = ((NIVolumeGroupSCSIMapImpl) portVolList)
								.getLunID(volID);
						hostLunID = ((NIVolumeGroupSCSIMapImpl) hostVolList)
								.getLunID(volID);

						if (hostLunID == -1) { // -1 means the volume does not
							                     // exist in LUN map.
							((NIVolumeGroupSCSIMap) newVolGroup
									.getVolumeGroupList()).add(volID, portLunID);
							merged = true;
						} else if (portLunID != hostLunID) {
							logger.debug_general("volume group in host port and host could not be merged");
							return false;
						}
					}
				} else if (portVolList instanceof NIVolumeGroupSCSIMaskImpl) {
					// Mask lists are handled the same way, except that a missing volume is added
					// by ID alone with no LUN. A volume whose LUN differs between the two lists
					// still refuses the merge.
					for (int i = 0; i < portVolList.getVolumesInVolumeGroup()
							.size(); i++) {
						volID = (NIVolumeID) portVolList
								.getVolumesInVolumeGroup().get(i);
						portLunID = ((NIVolumeGroupSCSIMaskImpl) portVolList)
								.getLunID(volID);
						hostLunID = ((NIVolumeGroupSCSIMaskImpl) hostVolList)
								.getLunID(volID);

						if (hostLunID == -1) { // -1 means the volume does not
								                 // exist in LUN map.
								((NIVolumeGroupSCSIMask) newVolGroup
										.getVolumeGroupList()).add(volID);
								merged = true;
						} else if (portLunID != hostLunID) {
							logger.debug_general("volume group in host port and host could not be merged");
							return false;
						}
					}
				}

				// has additional volumes added to volume group, persist them
				if (merged) {
					// The host's group is written back only when at least one volume was added. A
					// null or failed write refuses the port.
					NIConfigResult result = logicalAgent
							.modifyVolumeGroup(newVolGroup);
					if (result == null || !result.isSuccessful())
						return false;
				}
			} catch (NIServerException e) {
				logger.debug_general("hit error when comparing volume groups info");
				return false;
			}
		}

		return true;
	}

	/**
	 * Only SCSI host ports are accepted. When the port names a host, it is first given that host's
	 * settings and then created. If the new port has both a host and a volume group, a second
	 * modify assigns the group; if that modify fails, the port is deleted again and the modify's
	 * code is reported, or 2 when the modify returned null.
	 */
	public NIConfigCreatedResult createHostPort(NIHostPort hostPort)
			throws NIServerException {
		checkSCSICommand();
		
		NIConfigCreatedResult result = null;

		if (!(hostPort instanceof NISCSIHostPort)) {
			throw new NIUnsupportedException("Only SCSI Host Port is supported");
		}

		// The host read, the creation and any rollback all run under the shared monitor. The
		// nested deleteHostPort locks the same monitor again, which Java allows for the thread
		// that already owns it.
		synchronized (hostMutex) {
			// Refresh the host information when attaching the port to
			// a host
			if (hostPort.getHost() != null) {
				// The public getHosts overload also counts volumes and reads ports for the host.
				// Here only the host's type, mask, port group and volume group are used.
				NIConfigQueryResult queryResult = getHosts(new NIHostID[] { hostPort
						.getHost() });
				if (!queryResult.isSuccessful()
						|| queryResult.getResourceList().isEmpty()) {
					logger.error("Failed to query out the host to assign to, hostid="
							+ hostPort.getHost());

					// A host that is missing or cannot be read yields a failed created-result with
					// no resource ID and a fixed code.
					result = new NIConfigCreatedResultImpl(null, false,
							-1099689456l);
					return result;
				} else {
					// Before creation the port takes the host's type, profile, address discovery,
					// block size, volume group, port group (if unset) and mask.
					int error = updatePortWithHostInfo((NISCSIHostPort) hostPort,
							(NISCSIHost) queryResult.getResourceList().get(0));
					if (error != 0) {
						result = new NIConfigCreatedResultImpl(null, false,
								error);
						return result;
					}
				}
			}

			// Try to create host port
			result = executeCreate("IBM.EssScsiHostPort", hostPort,
					new NISCSIHostPortConverter());

			// The create result is returned as it is when creation failed or when there is no host
			// or volume group to assign.
			if (result == null || !result.isSuccessful()
					|| ((NISCSIHostPort) hostPort).getHost() == null
					|| ((NISCSIHostPort) hostPort).getVolumeGroup() == null)
				return result;

			((NISCSIHostPortImpl) hostPort).setID(result.getResourceID());
			// Try to assign volume group to this attaching host port
			logger.debug_general("host port was created suscessfully, assign volume group to host port");
			// This modify addresses the port by the backend ID that was copied onto it from the
			// create result just above.
			NIConfigResult cr = executeModify("IBM.EssScsiHostPort",
					hostPort, new NISCSIHostPortConverter());
			if (cr == null || !cr.isSuccessful()) {
				// fail on assigning volume group, delete the host port and
				// report assign volume group error to the caller.
				logger.warning("Failed to modify volume group for host port, roll back to delete host port");
				// The rollback's own result is ignored; the caller sees the failure of the
				// assignment step.
				deleteHostPort((NIHostPortID) result.getResourceID());
				if (cr != null) {
					result = new NIConfigCreatedResultImpl(null, false, cr.getCode());
				} else {
					result = new NIConfigCreatedResultImpl(null, false, 2l);
				}
			}
						
		}
		return result;
	}

	/**
	 * Deletes by ID under the shared monitor and returns the delete result unchanged.
	 */
	public NIConfigResult deleteHostPort(NIHostPortID hostPortID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		checkSCSICommand();
		
		NIConfigResult result = null;

		synchronized (hostMutex) {
			NIConfigResult deleteResult = executeDelete("IBM.EssScsiHostPort",
					hostPortID, new NISCSIHostPortConverter());

			result = deleteResult;
		}

		return result;
	}

	/**
	 * Branches on whether setHost was among the setters called on the port object. Attaching
	 * refreshes the host, requires matchHostPortToHost, gives the port's group to a host that has
	 * none, copies the host's settings onto the port and then modifies the port. For a port
	 * already on a host, only volume group, mask and port group may differ from the stored port.
	 * An unattached port is modified directly.
	 */
	public NIConfigResult modifyHostPort(NIHostPort hostPort)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		checkSCSICommand();
		
		if (!(hostPort instanceof NISCSIHostPort)) {
			throw new NIUnsupportedException("Only SCSI Host Port is supported");
		}

		// This default success is what gets returned when an attached port's three modifiable
		// attributes are unchanged and the port equals its stored form.
		NIConfigResult result = new NIConfigResultImpl(hostPort.getID(), true, 0);

		synchronized (hostMutex) {
			NISCSIHostImpl host = null;
			NISCSIHostPortImpl cHostPort = (NISCSIHostPortImpl) hostPort;
			//check if setHost() is called. 
			if (cHostPort.getSetMethods().contains("setHost")){
				// A null host, or a host identifier of -1, means the port is being detached. In
				// that case the port is modified directly without any host lookup.
				if(cHostPort.getHost() == null || cHostPort.getHost().getHostIdentifier() == -1){
					//the host has been removed from the port
					result = executeModify("IBM.EssScsiHostPort",hostPort, new NISCSIHostPortConverter());
				}else{
					// Refresh the host information when attaching the port to a host
					NIConfigQueryResult queryResult = getHosts(new NIHostID[] { cHostPort.getHost() });
					if (!queryResult.isSuccessful()
							|| queryResult.getResourceList().isEmpty()) {
						logger.error("Failed to query the host for the port to assign to");

						result = new NIConfigResultImpl(hostPort.getID(), false,
								-1099689455l);
						return result;
					}
					host = (NISCSIHostImpl) queryResult
							.getResourceList().get(0);

					// The match check may already have persisted merged volumes into the host's
					// group before this branch is reached.
					if (!matchHostPortToHost(cHostPort, host)) {
						logger.error("Can't assign port to host due to type mismatch, host port = "
								+ cHostPort + ", host = " + host);

						result = new NIConfigResultImpl(hostPort.getID(),
								false, -1099689454l);
						return result;
					}

					// When the host has no volume group (null or number -1) but the port has one,
					// the host is given the port's group through modifyHost before the port is
					// updated.
					if ( (host.getVolGroup() == null || host.getVolGroup().getVolumeGroupNumber() == -1) && 
						   cHostPort.getVolumeGroup() != null && cHostPort.getVolumeGroup().getVolumeGroupNumber() != -1) {
						// Currently, when a port is attached to a host that is
						// not assigned to any
						// volume group, persist this
						// info along (the corresponding volume group of the
						// port will become nomad).
						host.setVolGroup(cHostPort.getVolumeGroup());
						NIConfigResult modifyHostResult = modifyHost(host);
						if (modifyHostResult == null
								|| !modifyHostResult.isSuccessful()) {
							logger.error("Failed to modify host or accosiated host ports");

							result = new NIConfigResultImpl(hostPort.getID(),
									false, -1099689449l);
							return result;
						}
					}

					// Update the port information according to host's
					int error = updatePortWithHostInfo(cHostPort, host);
					if (error != 0) {
						logger.error("Can't update port with host info, host port = "
								+ cHostPort + ", host = " + host);
						result = new NIConfigResultImpl(hostPort.getID(), false, error);
						return result;
					}
					
					NIConfigResult cr = executeModify("IBM.EssScsiHostPort",hostPort, new NISCSIHostPortConverter());
					result = cr;
				}
				
			}else{
				// Without a setHost call, a port whose host identifier is not -1 counts as
				// attached, and only its volume group, mask and port group may change.
				if (cHostPort.getHost() != null
						&& cHostPort.getHost().getHostIdentifier() != -1) {
					// shr attached host port, currently only volume group,
					// port mask and port group can be changed
					if (host == null) {
						// Refresh the host information when attaching the port
						// to a host
						NIConfigQueryResult queryResult = getHosts(new NIHostID[] { cHostPort
								.getHost() });
						if (queryResult == null || !queryResult.isSuccessful()
								|| queryResult.getResourceList().isEmpty()) {
							logger.error("Can't query host info, host port = "
									+ cHostPort + ", host = " + host);

							result = new NIConfigResultImpl(hostPort.getID(),
									false, -1099689455l);
							return result;
						}
						host = (NISCSIHostImpl) queryResult
								.getResourceList().get(0);
					}

					NIVolumeGroupID origVolGrpId, targetVolGrpId;
					NIPortMask origPortMask, targetPortMask;
					int origPortGrp, targetPortGroup;
					boolean volGrpChanged, portMaskChanged, portGrpChanged;
					
					//Check that only port group and volume group contained 
					//in ModifyVolumeGroupOptions/ModifyPortGroupOptions is modifiable.
					targetVolGrpId = cHostPort.getVolumeGroup();
					targetPortMask = cHostPort.getPortMask();
					targetPortGroup = cHostPort.getPortGroup();
					
					//query the original port
					NIConfigQueryResult statusOfHostPort = getHostPorts(new NISCSIHostPortID[]{(NISCSIHostPortID)cHostPort.getID()});
					if(!statusOfHostPort.isSuccessful()){
						logger.error("Can't get port info, host port = "
								+ cHostPort);
						result = new NIConfigResultImpl(hostPort.getID(),
								false, statusOfHostPort.getCode());
						return result;
					}else if(statusOfHostPort.getResourceList() == null || statusOfHostPort.getResourceList().isEmpty() || statusOfHostPort.getResourceList().get(0) == null){
						logger.error("The query is successful, but can't get port info, host port = "
								+ cHostPort);
						result = new NIConfigResultImpl(hostPort.getID(),
								false, -1099694074l);
						return result;
					}
					
					NISCSIHostPortImpl origHostPort = (NISCSIHostPortImpl)statusOfHostPort.getResourceList().get(0);
					origVolGrpId = origHostPort.getVolumeGroup();
					origPortMask = origHostPort.getPortMask();
					origPortGrp = origHostPort.getPortGroup();
					
					// note: each flag is true when the attribute is unchanged
					volGrpChanged = (targetVolGrpId != null && targetVolGrpId.equals(origVolGrpId)) ||
									(targetVolGrpId == null && origVolGrpId == null);
					portMaskChanged = (targetPortMask != null && origPortMask != null && 
									   targetPortMask.toString().equals(origPortMask.toString())) || 
									   (targetPortMask == null && origPortMask == null);
					portGrpChanged = (targetPortGroup == origPortGrp);
					
					// Refuses the request when the port differs from its stored form but none of
					// the three modifiable attributes changed, so only some other attribute was
					// altered. As soon as any of the three differs, this check no longer applies.
					if(!origHostPort.equals(cHostPort) &&  volGrpChanged && portMaskChanged && portGrpChanged){
						logger.error("Can't modify other attributes, host port = "
								+ cHostPort + ", host = " + host + " orig host port = " + origHostPort);
						result = new NIConfigResultImpl(hostPort.getID(),
								false, -1099689452l);
						return result;
					}

					NIConfigResultImpl portConfigResult;

					// Change volume group assignment of the port
					if (!volGrpChanged) {// check if assigned volume group
											// changed. if yes, applies changes to the host as well.
						// the host is constructed without host ports list by
						// default
						// which may confuse the host modification through GUI,
						// modify the host to update the volume group assigned
						// to the host
						host.setVolGroup(cHostPort.getVolumeGroup());
						portConfigResult = (NIConfigResultImpl) modifyHost(host);
						if (portConfigResult != null
								&& !portConfigResult.isSuccessful()) {
							logger.error("failure when modifying port group and volume group, host port = "
									+ cHostPort + ", host = " + host);

							result = new NIConfigResultImpl(
									hostPort.getID(),
									portConfigResult.isSuccessful(),
									portConfigResult.getCode());
							return result;
						}					
						// A null result from modifyHost is reported as a failure with a fixed
						// code. Otherwise result becomes a fresh success before the next step.
						if (portConfigResult == null) {
							logger.error("Internal error when modifying port group and volume group, host port = "
									+ cHostPort + ", host = " + host);
							result = new NIConfigResultImpl(hostPort.getID(),
									false,  
									-1099694074l);
							return result;
						} else {
							result = new NIConfigResultImpl(hostPort.getID(),
									true, 0);
						}
					}

					// A mask change goes through modifyIOPortMask for the host. That method
					// rewrites the mask on every port of the host and then the host's stored mask
					// string, and restores the old mask on failure.
					if (!portMaskChanged) {// Change IO port mask aasignment of the port
						// apply changes to the host's other ports
						portConfigResult = (NIConfigResultImpl)modifyIOPortMask((NIHostID)host.getID(), cHostPort.getPortMask());
						if(portConfigResult != null && !portConfigResult.isSuccessful()){
							logger.error("failure when modifying port group and volume group, host port = "
									+ cHostPort + ", host = " + host);

							result = new NIConfigResultImpl(
									hostPort.getID(),
									portConfigResult.isSuccessful(), portConfigResult.getCode());
							return result;		
						}
						if (portConfigResult == null) {
							logger.error("Internal error when modifying port mask, host port = "
									+ cHostPort + ", host = " + host);

						result = new NIConfigResultImpl(hostPort.getID(),false, -1099694074l);
							return result;
						} else {
							result = new NIConfigResultImpl(hostPort.getID(),true, 0);
						}	
					}

					// Of the three attributes, only a port group change is written straight to
					// this port, through a modify of the requested port object.
					if (!portGrpChanged) {
						result = executeModify("IBM.EssScsiHostPort",
								hostPort, new NISCSIHostPortConverter());
					}	
				}else{
					result = executeModify("IBM.EssScsiHostPort", hostPort, new NISCSIHostPortConverter());
				}
			}
		}

		return result;
	}

	/**
	 * Runs the "listUserHostNames" class action on the host-port class, following the same pattern
	 * as queryPortProfiles.
	 */
	public NIHostUserNamesResult queryHostUserNames(NIESSID id)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
	
		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();
		
		NIHostUserNamesResult result = (NIHostUserNamesResult) executeQueryClassAction(
			"IBM.EssScsiHostPort", id, resourceConverter,
			"listUserHostNames", resourceConverter.toQueryUserNamesAction(), NIHostUserNamesResultImpl.class);
	
		return result;
	}

	/**
	 * Selects ports by user host name within one storage unit. On success they are enriched as in
	 * getSCSIHostPorts, but this method makes no SCSI-flag check.
	 */
	public NIConfigQueryResult queryHostPorts(NIESSID id, String userHostName)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectStringHostName(id, userHostName), resourceConverter);

		if (result != null && result.isSuccessful()) {
			result = updateSCSIHostPorts(result);
		}
		return result;
	}

	/**
	 * Runs the "queryUnknownWWPNs" action on the host-adapter port class. startPos and maxEntries
	 * set the window of entries to return.
	 */
	public NIQueryUnknownWWPNResult queryUnknownWWPNs(NIESSID id, int startPos, int maxEntries)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		NIIOPortConverter resourceConverter = new NIIOPortConverter();
		
		NIQueryUnknownWWPNResult result = (NIQueryUnknownWWPNResult) executeQueryClassAction(
				"IBM.EssHAPort", id, resourceConverter,
				"queryUnknownWWPNs", resourceConverter.toQueryUnknownWWPNsAction(startPos, maxEntries),
				NIQueryUnknownWWPNResultImpl.class);

		return result;
	}

	/**
	 * Runs the "queryLogins" action with the same kind of window. updateSCSIHostPorts calls it
	 * with pages of 128 entries.
	 */
	public NIQueryKnownWWPNResult queryKnownWWPNs(NIESSID id, int startPos, int maxEntries)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		NIIOPortConverter resourceConverter = new NIIOPortConverter();
	    
		NIQueryKnownWWPNResult result = (NIQueryKnownWWPNResult) executeQueryClassAction(
				"IBM.EssHAPort", id, resourceConverter,
				"queryLogins", resourceConverter.toQueryKnownWWPNsAction(startPos, maxEntries),
				NIQueryKnownWWPNResultImpl.class);

		return result;
	}

	/**
	 * Reads hosts from the same resource class as ports, using the host converter, and fills in
	 * volume counts and state through updateSCSIHosts.
	 */
	public NIConfigQueryResult getHosts(NIESSID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		List resourceList = null;
				
		NISCSIHostConverter resourceConverter = new NISCSIHostConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectString(id), resourceConverter);

		if (result != null && result.isSuccessful()) {
			result = updateSCSIHosts(result);
		}
		return result;
	}

	public NIConfigQueryResult getHosts(NIHostID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		return getHosts(ids, true);
	}

	/**
	 * With populate set to false the volume counts and port state are skipped. The volume and mask
	 * methods pass false because they only use the host's own fields. Every ID is checked before
	 * the query, so one non-SCSI ID fails the whole call.
	 */
	private NIConfigQueryResult getHosts(NIHostID[] ids, boolean pupulate)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		
		List resourceList;
		
		NISCSIHostID scsiHostIDs[] = new NISCSIHostID[ids.length];
		for (int i = 0; i < ids.length; i++) {
			if (!(ids[i] instanceof NISCSIHostID))
				throw new NIUnsupportedException("Only SCSI Host is supported");
			scsiHostIDs[i] = (NISCSIHostID) ids[i];
		}
		
		NISCSIHostConverter resourceConverter = new NISCSIHostConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectStringHostIDs(scsiHostIDs),
				resourceConverter);

		if (result != null && result.isSuccessful() && pupulate) {
			result = updateSCSIHosts(result);
		}
		return result;
	}

	/**
	 * Returns the hosts that use a given volume group, without volume counts or state.
	 */
	public NIConfigQueryResult getHosts(NIVolumeGroupID volGrpID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NISCSIHostConverter resourceConverter = new NISCSIHostConverter();
	
		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter.toSelectStringVolumeGroupID(volGrpID),
				resourceConverter);
	
		return result;
	}

	/**
	 * Fill in the number of volumes in the volume group and the state of each host,
	 * volume counts being cached per volume group.
	 * 
	 * @throws NIUnsupportedException
	 * @throws NIServerException
	 */
	private NIConfigQueryResult updateSCSIHosts(NIConfigQueryResult result)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		
		// vgs caches the volume count for each volume group during this call. For example, three
		// hosts on one group cause one group query, and the count is reused for the other two.
		// Hosts without a group (null or number -1) get 0.
		Map vgs = new HashMap();
		NIVolumeGroupID vgID;

		int scsiVolNum;
		
		for (int i=0; i < result.getResourceList().size(); i++) {
			NISCSIHost host = (NISCSIHost) result.getResourceList().get(i);
			
			// fill in the number of volumes in the volume group
			vgID = host.getVolGroup();
			
			if (vgID != null && vgID.getVolumeGroupNumber() != -1) 
			{
				if(vgs.containsKey(vgID)) {
					scsiVolNum = (Integer) vgs.get(vgID);
					((NISCSIHostImpl) host).setNumVols(scsiVolNum);
				}
				else 
				{
					NIConfigQueryResult vgResult = logicalAgent
						.getVolumeGroups(new NIVolumeGroupID[] { vgID });
				
					// A failed group query aborts the enrichment and returns the original list,
					// marked failed with a fixed code. Hosts processed before it keep the values
					// already filled in.
					if (!vgResult.isSuccessful()
							|| vgResult.getResourceList().isEmpty()) {
						logger
								.error("Failed to query volume group "
										+ host.getVolGroup()
										+ " for host "
										+ host.getID());
						return new NIConfigQueryResultImpl(result
								.getResourceList(), false,
								-1099689446l);
					}
					
					// The count is the size of the group's volume list.
					scsiVolNum = ((NIVolumeGroup) vgResult.getResourceList().get(0))
							.getVolumeGroupList().size();

					((NISCSIHostImpl) host).setNumVols(scsiVolNum);
				
					vgs.put(vgID, new Integer(scsiVolNum));
				}	
			} 
			else 
			{
				((NISCSIHostImpl) host).setNumVols(0);	
			}
			
			// Each host's ports are read through getHostPorts, which also fetches the IO ports and
			// pages through logins, so this work is repeated for every host.
			NIConfigQueryResult hostPortsResult = getHostPorts((NIHostID)host.getID());
			
			if(!hostPortsResult.isSuccessful()){
				logger.error("Failed to query port for host " +  host.getID());
				return new NIConfigQueryResultImpl(result
						.getResourceList(), false, hostPortsResult.getCode());
			}
			
			// the host is active when any of its ports is active
			boolean activeFound = false;
			// A host is active (1) if any of its ports has status 1, as set by the login check in
			// updateSCSIHostPorts; otherwise its state is 0. Ports of other classes are not
			// counted.
			for(int j = 0; j < hostPortsResult.getResourceList().size(); j++){				
				NIHostPort port = (NIHostPort) hostPortsResult.getResourceList().get(j);
				
				if(port instanceof NISCSIHostPortImpl){					
					int status = ((NISCSIHostPortImpl)port).getStatus();			
					if(status == 1){
						activeFound = true;
						break;
					}
				}
			}
			
			((NISCSIHostImpl)host).setState(activeFound? 1 : 0);
		}
		
		vgs.clear();
		// Returns the same result object whose hosts were updated in place.
		return result;
	}

	/**
	 * Under the shared monitor, refuses a host whose name already exists or whose host type has a
	 * negative index in NIHostConstants, and otherwise creates it. If the name query itself fails,
	 * the name check does not refuse and the type check and creation still run.
	 */
	public NIConfigCreatedResult createHost(NIHost host)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigCreatedResult result = null;

		if (!(host instanceof NISCSIHost))
			throw new NIUnsupportedException("Only SCSI Host is supported");

		synchronized (hostMutex) {

			NISCSIHostConverter resourceConverter = new NISCSIHostConverter();

			// First check the host name doesn't exist
			NISCSIHost pHost = (NISCSIHost) host;
			NIConfigQueryResult queryResult = executeQuery("IBM.EssScsiHostPort",
					resourceConverter.toSelectStringHostName(pHost.getName()), resourceConverter);
			if (queryResult.isSuccessful()
					&& !queryResult.getResourceList().isEmpty()) {
				logger.error("Host already exist: " + pHost.getName());
				result = new NIConfigCreatedResultImpl(host.getID(), false,
						NIConfigResult.FAILED_SCSI_HOST_CREATE_ALREADY_EXIST);
				return result;
			}
	
			// Then check if the host type is known
			if (NIHostConstants.findHostTypeIndex(pHost.getHostType()
					.getHostType()) < 0) {
				logger.error("Unknown host type "
						+ pHost.getHostType().getHostType());
				result = new NIConfigCreatedResultImpl(host.getID(), false,
						NIConfigResult.FAILED_SCSI_HOST_CREATE_UNKNOWN_HOST_TYPE);
				return result;
			}
	
			result = executeCreate("IBM.EssScsiHostPort",
					host, resourceConverter);

		}

		return result;
	}

	/**
	 * Checks a rename, then for a volume group change pushes the new group to every port before
	 * modifying the host itself. The previous port settings are captured so they can be restored
	 * if a port update or the host modify fails. Which steps run depends on which setters were
	 * called on the host object.
	 */
	public NIConfigResult modifyHost(NIHost host)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResult result = null;

		if (!(host instanceof NISCSIHost))
			throw new NIUnsupportedException("Only SCSI Host is supported");

		synchronized (hostMutex) {
			NISCSIHostImpl sfiHost = (NISCSIHostImpl) host;
			boolean success = true;
			// ports of the host and their previous settings, used to restore them on failure
			NIConfigQueryResult statusOfHostPorts = null;
			NIVolumeGroupID oldVGID = null;
			int oldPG = 0;
			
			//if you modify host name , need to check if that name has been used.
			if(sfiHost.getSetMethods().contains("setName")){
				NISCSIHostConverter resourceConverter = new NISCSIHostConverter();
				//check if this host name has been used.
				NIConfigQueryResult queryResult = executeQuery("IBM.EssScsiHostPort", resourceConverter.toSelectStringHostName(sfiHost.getName()), resourceConverter);
	            // The rename is refused only when the first host found with that name has a
	            // different ID, so keeping a host's own name passes.
	            if (queryResult.isSuccessful() && !queryResult.getResourceList().isEmpty() && !((NIHost)queryResult.getResourceList().get(0)).getID().equals(host.getID())) {
	                //An SCSI host with the same name has been found, change name fails.
	                logger.error("Host already exist: " + sfiHost.getName());
				    result = new NIConfigResultImpl(host.getID(), false,
					        NIConfigResult.FAILED_SCSI_HOST_RENAME_ALREADY_EXIST);
				    return result;
			    }
			}
			
			//just in case, status is successful by default. If the user does not change the info applied to port, 
			//this result can not be used to report error.
			result = new NIConfigResultImpl(sfiHost.getID(), true, 0);
			// The host's current group is read first so that the ports can be set back to it on
			// failure.
			if (sfiHost.getSetMethods().contains("setVolGroup")){
				NIConfigResult portConfigResult;
				//query host to get old volume group id
				NIConfigQueryResult qResult = getHosts(new NISCSIHostID[]{(NISCSIHostID)sfiHost.getID()});
				if(!qResult.isSuccessful() || qResult.getResourceList().isEmpty()){
					logger.error("Querying target SCSI host failed. ");
					result = new NIConfigResultImpl(sfiHost.getID(),
							false, -1099689449l);
					return result;
				}else{
					oldVGID = ((NISCSIHostImpl)qResult.getResourceList().get(0)).getVolGroup();
					//query host ports to update volume group id
					statusOfHostPorts = getHostPorts((NISCSIHostID)sfiHost.getID());
					if(!statusOfHostPorts.isSuccessful()){
						logger.error("Querying ports assigned in target host failed. ");
						result = new NIConfigResultImpl(sfiHost.getID(), false, -1099689448l);
						return result;
					}
					//if successfully query host ports, then apply to hostports.
					Iterator it = statusOfHostPorts.getResourceList().iterator();
					NISCSIHostPortImpl tempPort = null;
					while(it.hasNext()){
						tempPort = (NISCSIHostPortImpl)it.next();
						// Stops at the first port that fails, and result then holds that port's
						// result.
						tempPort.setVolumeGroup(sfiHost.getVolGroup());
						portConfigResult = executeModify("IBM.EssScsiHostPort",
								tempPort, new NISCSIHostPortConverter());
						
						if(!portConfigResult.isSuccessful()){
							//stop applying, the ports are restored below
							logger.error("Modify volume group on port " + tempPort.getID() + " failed. ");
							success = false;
							result = portConfigResult;
							break;
						}
					}
				}
			}
			
			
			// For a port group change, only the old value and the port list are captured; the
			// ports themselves are not modified here. When both the volume group and the port
			// group changed, the port list read here replaces the one read above.
			if(sfiHost.getSetMethods().contains("setPortGroup")){
				//query host to get old portGroup
				NIConfigQueryResult qResult = getHosts(new NISCSIHostID[]{(NISCSIHostID)sfiHost.getID()});
				if(!qResult.isSuccessful() || qResult.getResourceList().isEmpty()){
					logger.error("Querying target SCSI host failed. ");
					result = new NIConfigResultImpl(sfiHost.getID(),
							false, -1099689449l);
					return result;
				}else{
					oldPG = ((NISCSIHostImpl)qResult.getResourceList().get(0)).getPortGroup();
					statusOfHostPorts = getHostPorts((NISCSIHostID)sfiHost.getID());
					if(!statusOfHostPorts.isSuccessful()){
						logger.error("Querying ports assigned in target host failed. ");
						result = new NIConfigResultImpl(sfiHost.getID(),false, -1099689448l);
						return result;
					}
				}
			}
			
			// The host is modified only when every port update succeeded. Otherwise the result
			// becomes a failure carrying the failing port's code.
			if(success){
				result = executeModify("IBM.EssScsiHostPort", sfiHost,
						new NISCSIHostConverter());
				if (!result.isSuccessful())
					success = false;
			}else{
				result = new NIConfigResultImpl(sfiHost.getID(), false, result.getCode());
			}
						
			//Update failed, restore all host ports' previous info
			if(!success && statusOfHostPorts != null){
				Iterator it = statusOfHostPorts.getResourceList().iterator();
				NISCSIHostPortImpl tempPort = null;
				while(it.hasNext()){
					tempPort = (NISCSIHostPortImpl)it.next();
					if(sfiHost.getSetMethods().contains("setVolGroup")){
						tempPort.setVolumeGroup(oldVGID);
					}else if(sfiHost.getSetMethods().contains("setPortGroup")){
						tempPort.setPortGroup(oldPG);
					}
					executeModify("IBM.EssScsiHostPort", tempPort, new NISCSIHostPortConverter());
				}
			}
		}

		return result;
	}

	/**
	 * The host's own ID is cast to a host ID and deletion is handed to the ID overload.
	 */
	public NIConfigResult deleteHost(NIHost host)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		
		// For SCSI host, for simplicity, the ID of the host instance is also
		// SCSI host ID, and there is no options for deletion.
		return deleteHost((NIHostID) host.getID());
	}

	/**
	 * Deletes the host's ports, then reads the host's volume group, then deletes the host, then
	 * removes that group if nothing else uses it. All of this runs under the shared monitor.
	 */
	public NIConfigResult deleteHost(NIHostID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResult result = null;

		if (!(id instanceof NISCSIHostID))
			throw new NIUnsupportedException("Only SCSI Host is supported");

		synchronized (hostMutex) {

			// Find out the nested host ports and delete them one by one
			NIConfigQueryResult queryResult = getHostPorts(id);
			// A failed port query returns a created-result type with no resource ID, carrying the
			// query's code.
			if (!queryResult.isSuccessful()) {
				result = new NIConfigCreatedResultImpl(null, false, queryResult
						.getCode());
				return result;
			} else {
				if (queryResult.getResourceList() != null
						&& !queryResult.getResourceList().isEmpty()) {
					// Ports are deleted one at a time. The first failure returns that port's
					// result, and ports deleted before it stay deleted.
					for (int i = 0; i < queryResult.getResourceList().size(); i++) {
						NISCSIHostPort port = (NISCSIHostPort) queryResult
								.getResourceList().get(i);
						result = executeDelete("IBM.EssScsiHostPort", port
								.getID(), new NISCSIHostPortConverter());
						if (!result.isSuccessful()) {
							logger
									.error("Failed on deleting inner host port: "
											+ port);
							return result;
						}
					}
				}
				NIVolumeGroupID associatedVG = null;
				
				// query host information for retrieving volume group ID for deletion according to nomadic volume group concept 
				NIConfigQueryResult queryResult1 = getHosts(new NIHostID[] { id });
				if(queryResult1.isSuccessful() && !queryResult1.getResourceList().isEmpty()){
					associatedVG = ((NISCSIHost)queryResult1.getResourceList().get(0)).getVolGroup();
				}
				
				// Finally delete the host
				result = executeDelete("IBM.EssScsiHostPort",
						id, new NISCSIHostConverter());
				// Cleanup runs only after a successful delete and only for a real group. Its
				// outcome does not change the returned result.
				if (result.isSuccessful()){
					if(associatedVG != null && associatedVG.getVolumeGroupNumber() != -1)
						//remove associated volume group if applicable
						deleteNomadicVolgrp(associatedVG);
				}	
			}
		}

		return result;
	}
	
	/**
	 * The group is deleted only when both the port query and the host query succeed and neither
	 * returns anything. Server exceptions are logged and not rethrown, so the caller's delete
	 * result is unaffected.
	 */
	private void deleteNomadicVolgrp(NIVolumeGroupID vgrp){
		try{
			NISCSIHostPortConverter converter1 = new NISCSIHostPortConverter();
			NISCSIHostConverter converter2 = new NISCSIHostConverter();
			NIConfigQueryResult queryResult = executeQuery("IBM.EssScsiHostPort", converter1.toSelectStringVolumeGroupID(vgrp), converter1);		
			NIConfigQueryResult queryResult2 = executeQuery("IBM.EssScsiHostPort", converter2.toSelectStringVolumeGroupID(vgrp), converter2);
			
			//if no any SCSI host or SCSI host port is using passed in volume group ID, treat this volume group as nomadic and remove this volume group
			if(queryResult.isSuccessful() && queryResult.getResourceList().isEmpty() && 	
			    queryResult2.isSuccessful() && queryResult2.getResourceList().isEmpty()){
				logger.debug_general("Volume group " + vgrp + " doesn't belong to any port and host, beginning to remove");
				executeDelete("IBM.EssVolumeGroup", vgrp, new NIVolumeGroupConverter());
			}
		}catch(NIServerException ex){
			logger.throwable(ex);
		}
		
		return;
	}

	/**
	 * Removes the volume group from the hosts using it, provided none of those hosts
	 * has any host port.
	 */	
	 void unmapVolgrpFromNomadicHost(NIVolumeGroupID volGrpID){
		// Clears the given volume group from the hosts that use it, but only when none of those
		// hosts has ports. If any host has ports, or its port query fails, the method returns with
		// no host changed. Server exceptions are logged and not rethrown.
		try{
			synchronized (hostMutex) {
				// Find out the hosts using this volume group
				NIConfigQueryResult queryResult = getHosts(volGrpID);
			
				if (queryResult!=null && queryResult.isSuccessful() && queryResult.getResourceList()!=null) {
					
					Iterator it = queryResult.getResourceList().iterator();
					
					List nomadicHosts = new ArrayList();
				
					while (it.hasNext()) {
						NIHost host = (NIHost) it.next();
						NIConfigQueryResult queryResult1=getHostPorts((NIHostID)host.getID());
	
						if(queryResult1!=null && queryResult1.isSuccessful() && queryResult1.getResourceList().isEmpty())
							//store those nodes only having no host port
							nomadicHosts.add(host);
						else			
							return;
					}
					
					it=nomadicHosts.iterator();
					
					while (it.hasNext()) {
						NIHost host=(NIHost) it.next();
						// remove the volume group from the host
						if(host instanceof NISCSIHost){
							((NISCSIHost)host).setVolGroup(null);
							// The result of modifyHost is not checked here.
							modifyHost(host);
						}
							
					}
				}
			}
		}catch(NIServerException ex){
			logger.throwable(ex);
		}
	}

	/**
	 * Delegates to the SCSI port getter, which also makes the SCSI-flag check.
	 */
	public NIConfigQueryResult getHostPorts(NIESSID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// We only support SCSI host port in this feature
		return getSCSIHostPorts(id);
	}

	/**
	 * All IDs are checked before any query, so one non-SCSI ID fails the whole call.
	 */
	public NIConfigQueryResult getHostPorts(NIHostPortID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// We only support SCSI host port in this feature
		NISCSIHostPortID scsiHostPortIDs[] = new NISCSIHostPortID[ids.length];
		for (int i = 0; i < ids.length; i++) {
			if (!(ids[i] instanceof NISCSIHostPortID))
				throw new NIUnsupportedException(
						"Only SCSI Host Port is supported");
			scsiHostPortIDs[i] = (NISCSIHostPortID) ids[i];
		}

		return getSCSIHostPorts(scsiHostPortIDs);
	}

	/**
	 * Unlike getSCSIHostPorts, this overload makes no SCSI-flag check, but it enriches the ports
	 * the same way.
	 */
	public NIConfigQueryResult getHostPorts(NIHostID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		if (!(id instanceof NISCSIHostID))
			throw new NIUnsupportedException("Only SCSI Host is supported");

		List resourceList = null;
		
		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter
						.toSelectStringHostID((NISCSIHostID) id), resourceConverter);

		// fill in the host port mask here. I assume all the host port returned
		// from the backend or with no error result are for SCSI host ports
		if (result != null && result.isSuccessful()
				&& result.getResourceList() != null) {
			result = updateSCSIHostPorts(result);
		}
		return result;
	}

	/**
	 * Selects ports that have no host and use the given volume group. The result is returned
	 * without mask or status enrichment.
	 */
	public NIConfigQueryResult getHostPorts(NIVolumeGroupID volGrpID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NISCSIHostPortConverter resourceConverter = new NISCSIHostPortConverter();

		NIConfigQueryResult result = executeQuery("IBM.EssScsiHostPort",
				resourceConverter
						.toSelectStringVolumeGroupOnUnassignedPorts(volGrpID),
				resourceConverter);

		return result;
	}

	public NIConfigResult assignVolumes(NIHostID id, NIVolumeID ids[])
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Passes an empty option array to the full overload.
		return assignVolumes(id, ids, new NIVolumeGroupOption[0]);
	}
	
	/**
	 * Adds volumes to the host's volume group, creating and assigning a group first when the host
	 * has none. The host is read outside the monitor; group creation, the host update and the
	 * volume addition run inside it.
	 */
	public NIConfigResult assignVolumes(NIHostID id, NIVolumeID ids[], NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResultImpl result = null;

		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = new NIConfigResultImpl(id, false, queryResult.getCode());
		} else {
			if (queryResult.getResourceList().isEmpty()) {
				result = new NIConfigResultImpl(id, false,
						-1099689447l);
			} else {
				synchronized (hostMutex) {
					// create a volume group for the host if it has none
					NISCSIHost host = (NISCSIHost) queryResult
							.getResourceList().get(0);
					// A missing group (null or number -1) is created with a name taken from the
					// host name, cut to its first 32 characters, so a 40-character name keeps 32.
					// The group type comes from the host's address discovery and block size. If
					// assigning the group to the host fails, the new group is deleted again.
					if (host.getVolGroup() == null || host.getVolGroup().getVolumeGroupNumber() == -1) {
						NIVolumeGroupType type = getVolumeGroupType(host.getHostType().getAddressDiscovery(), host.getHostType().getLogicalSize());
						logger.debug_general("Host has no volume group, will create one and assign to host. Type = " + type);
						String hostName = host.getName();
						if (hostName.length() > 32) {
							hostName = hostName.substring(0, 32);
						}
						NIVolumeGroup vg = NIResourceFactory.newVolumeGroup(id.getESS(), hostName, type);
						NIConfigCreatedResult cr = logicalAgent.createVolumeGroup(vg);
						if (!cr.isSuccessful()) {
							logger.error("Failed to create volume group for host.");
							result = new NIConfigResultImpl(id, false, cr.getCode());
							return result;
						}
						NIVolumeGroupID volGrpID = (NIVolumeGroupID) cr.getResourceID();
						host.setVolGroup(volGrpID);
						NIConfigResult cr2 = modifyHost(host);
						if (!cr2.isSuccessful()) {
							logger.error("Failed to assign volume group to host");
							logicalAgent.deleteVolumeGroup(volGrpID);
							result = new NIConfigResultImpl(id, false, cr2.getCode());
							return result;
						}
					}

					// try to query whether the volume group exists.
					queryResult = logicalAgent.getVolumeGroups(new NIVolumeGroupID[] { host.getVolGroup() });
					if (!queryResult.isSuccessful()
							|| queryResult.getResourceList().isEmpty()) {
						result = new NIConfigResultImpl(id, false,
								NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
					} else {
						NIConfigResultImpl addVolResult = (NIConfigResultImpl )addVolumesInGroup(
								(NIVolumeGroup) queryResult.getResourceList()
										.get(0), ids, options);
						// The message variables from the volume-group step are copied, so the
						// result is reported against the host ID but keeps those details.
						String[] msgs = addVolResult.getMsgVariables(); 
						result = new NIConfigResultImpl(id, addVolResult.isSuccessful(), addVolResult.getCode());
						result.setMsgVariables(msgs);
					}
				}
			}
		}
		return result;
	}

	public NIConfigResult assignVolumes(NIHostPortID id, NIVolumeID ids[])
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Passes an empty option array to the full overload.
		return assignVolumes(id, ids, new NIVolumeGroupOption[0]);
	}
	
	/**
	 * For a port without a host, works on the port's own volume group and creates one when
	 * missing. For a port on a host, delegates to the host overload.
	 */
	public NIConfigResult assignVolumes(NIHostPortID id, NIVolumeID ids[], NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResultImpl result = null;

		if (!(id instanceof NISCSIHostPortID))
			throw new NIUnsupportedException("Only SCSI Host Port is supported");

		NIConfigQueryResult queryResult = getHostPorts(new NIHostPortID[] { id });
		if (!queryResult.isSuccessful()
				|| queryResult.getResourceList().isEmpty()) {
			logger
					.error("Failed to query whether the port has been assigned to host");

			result = new NIConfigResultImpl(id, false, NIConfigResult.FAILED_SHP_MODIFY_UNKNOWN_HOST_ASSIGNMENT);
			return result;
		} else {
			NIHostPort port = (NIHostPort) queryResult.getResourceList().get(0);
			synchronized (hostMutex) {
				// First we will check if the port is assigned to a host before
				if (port.getHost() == null) {
					// the port is not assigned to a host, we will check the
					// volume group assigned to it
					NISCSIHostPort hPort = (NISCSIHostPort) port;
					if (hPort.getVolumeGroup() == null || hPort.getVolumeGroup().getVolumeGroupNumber() == -1) {
						NIVolumeGroupType type = getVolumeGroupType(hPort.getAddressDiscovery(), hPort.getLogicalBlockSize());
						logger.debug_general("Host port has no volume group, will create one and assign to the port. Type = " + type);
						// The group is named after the port's user host name, cut to 32
						// characters, and is assigned through modifyHostPort, which re-enters the
						// shared monitor.
						String ptName = hPort.getUserHostName();
						if (ptName.length() > 32) {
							ptName = ptName.substring(0, 32);
						}
						NIVolumeGroup vg = NIResourceFactory.newVolumeGroup(id.getESS(), ptName, type);
						NIConfigCreatedResult cr = logicalAgent.createVolumeGroup(vg);
						if (!cr.isSuccessful()) {
							logger.error("Failed to create volume group for host port.");
							result = new NIConfigResultImpl(id, false, cr.getCode());
							return result;
						}
						NIVolumeGroupID volGrpID = (NIVolumeGroupID) cr.getResourceID();
						hPort.setVolumeGroup(volGrpID);
						NIConfigResult cr2 = modifyHostPort(hPort);
						if (!cr2.isSuccessful()) {
							logger.error("Failed to assign volume group to host port");
							logicalAgent.deleteVolumeGroup(volGrpID);
							result = new NIConfigResultImpl(id, false, cr2.getCode());
							return result;
						}
					}
					
					// now with the volume group, assign the volumes
					NIConfigQueryResult volGrpResult = logicalAgent
							.getVolumeGroups(new NIVolumeGroupID[] { hPort
									.getVolumeGroup() });
					if (!volGrpResult.isSuccessful()
							|| volGrpResult.getResourceList().isEmpty()) {
						result = new NIConfigResultImpl(id, false,
								NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
					} else {
						NIConfigResultImpl addVolResult = (NIConfigResultImpl )addVolumesInGroup(
								(NIVolumeGroup) volGrpResult.getResourceList()
										.get(0), ids, options);
						String[] msgs = addVolResult.getMsgVariables(); 
						result = new NIConfigResultImpl(id, addVolResult.isSuccessful(), addVolResult.getCode());
						result.setMsgVariables(msgs);
					}
				} else {
					// the port is attached to a host, return the result for the
					// on attached to host
					NIConfigResultImpl addVolResult = (NIConfigResultImpl) assignVolumes(
							port.getHost(), ids, options);
					if(addVolResult != null)
						result = new NIConfigResultImpl(id, addVolResult
								.isSuccessful(), addVolResult.getCode());
					else
						result = new NIConfigResultImpl(id, false,
								-1099694074l);
				}
			}
		}
		return result;
	}

	public NIConfigResult unassignVolumes(NIHostID id, NIVolumeID ids[])
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Passes an empty option array to the full overload.
		return unassignVolumes(id, ids, new NIVolumeGroupOption[0]);
	}
	
	/**
	 * A host without a volume group has nothing to remove, so the call succeeds without changes.
	 * Otherwise the group is read and the volumes are removed from it.
	 */
	public NIConfigResult unassignVolumes(NIHostID id, NIVolumeID ids[], NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResultImpl result = null;

		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = new NIConfigResultImpl(id, false, queryResult.getCode());
		} else if (queryResult.getResourceList().isEmpty()) {
			result = new NIConfigResultImpl(id, false,
					-1099689447l);
		} else {
			synchronized (hostMutex) {
				NISCSIHost host = (NISCSIHost) queryResult.getResourceList()
						.get(0);
				if (host.getVolGroup() == null || host.getVolGroup().getVolumeGroupNumber() == -1) {
					logger
							.debug_general("Volume group not initialized or that no volume existed in host, this is no-op");
					result = new NIConfigResultImpl(id, true,
							0);
				} else {
					// try to query whether the volume group exists.
					NIConfigQueryResult volGrpResult = logicalAgent
							.getVolumeGroups(new NIVolumeGroupID[] { host
									.getVolGroup() });
					if (!volGrpResult.isSuccessful()
							|| volGrpResult.getResourceList().isEmpty()) {
						result = new NIConfigResultImpl(id, false,
								NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
					} else {
						NIConfigResultImpl addVolResult = (NIConfigResultImpl) removeVolumesInGroup(
								(NIVolumeGroup) volGrpResult.getResourceList()
										.get(0), ids, options);
						String[] msgs = addVolResult.getMsgVariables(); 
						result = new NIConfigResultImpl(id, addVolResult.isSuccessful(), addVolResult.getCode());
						result.setMsgVariables(msgs);
					}
				}
			}
		}
		return result;
	}

	public NIConfigResult unassignVolumes(NIHostPortID id, NIVolumeID ids[])
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Passes an empty option array to the full overload.
		return unassignVolumes(id, ids, new NIVolumeGroupOption[0]);
	}
	/**
	 * Mirrors the port overload of assignVolumes, but never creates a group. A port without a
	 * group succeeds without changes, and a port on a host delegates to the host overload.
	 */
	public NIConfigResult unassignVolumes(NIHostPortID id, NIVolumeID ids[], NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResultImpl result = null;

		if (!(id instanceof NISCSIHostPortID))
			throw new NIUnsupportedException("Only SCSI Host Port is supported");

		NIConfigQueryResult queryResult = getHostPorts(new NIHostPortID[] { id });
		if (!queryResult.isSuccessful()
				|| queryResult.getResourceList().isEmpty()) {
			logger
					.error("Failed to query whether the port has been assigned to host");

			result = new NIConfigResultImpl(id, false, NIConfigResult.FAILED_SHP_MODIFY_UNKNOWN_HOST_ASSIGNMENT);
			return result;
		} else {
			NIHostPort port = (NIHostPort) queryResult.getResourceList().get(0);
			synchronized (hostMutex) {
				// First we will check if the port is assigned to a host before
				if (port.getHost() == null) {
					// the port is not assigned to a host, we will check the
					// volume group assigned to it
					NISCSIHostPort hPort = (NISCSIHostPort) port;
					if (hPort.getVolumeGroup() == null || hPort.getVolumeGroup().getVolumeGroupNumber() == -1) {
						logger
								.debug_general("Volume group not initialized or that no volume existed in host port, this is no-op");
						result = new NIConfigResultImpl(id, true,
								0);
					} else {
						// now with the volume group, unassign the volumes
						NIConfigQueryResult volGrpResult = logicalAgent
								.getVolumeGroups(new NIVolumeGroupID[] { hPort
										.getVolumeGroup() });
						if (!volGrpResult.isSuccessful()
								|| volGrpResult.getResourceList().isEmpty()) {
							result = new NIConfigResultImpl(id, false,
									NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
						} else {
							NIConfigResultImpl addVolResult = (NIConfigResultImpl) removeVolumesInGroup(
									(NIVolumeGroup) volGrpResult
											.getResourceList().get(0), ids, options);
							String[] msgs = addVolResult.getMsgVariables(); 
							result = new NIConfigResultImpl(id, addVolResult.isSuccessful(), addVolResult.getCode());
							result.setMsgVariables(msgs);
						}
					}
				} else {
					// the port is attached to a host, return the result for the
					// one attached to host
					NIConfigResult unassignVolResult = unassignVolumes(
							port.getHost(), ids, options);
					if(unassignVolResult != null)
						result = new NIConfigResultImpl(id, unassignVolResult
								.isSuccessful(), unassignVolResult.getCode());
					else
						result = new NIConfigResultImpl(id, false,
								-1099694074l);
				}
			}
		}
		return result;
	}

	public NIConfigResult modifyVolumeMap(NIHostID id, NIHostVolumeMap map)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Passes an empty option array to the full overload.
		return modifyVolumeMap(id, map, new NIVolumeGroupOption[0]);
	}
	
	/**
	 * Replaces the host's whole volume map, creating a group first when the host has none in the
	 * same way as assignVolumes.
	 */
	public NIConfigResult modifyVolumeMap(NIHostID id, NIHostVolumeMap map, NIVolumeGroupOption[] options)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResultImpl result = null;
	
		// A mask is refused before any query.
		if (map.isMask()) {
			// only volume maps can be applied, masks are rejected
			result = new NIConfigResultImpl(id, false, NIConfigResult.FAILED_MODIFY_VOLUME_MAP_DUE_TO_MASK);
			return result;
		}
	
		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = new NIConfigResultImpl(id, false, queryResult.getCode());
		} else {
			if (queryResult.getResourceList().isEmpty()) {
				result = new NIConfigResultImpl(id, false,
						-1099689447l);
			} else {
				synchronized (hostMutex) {
					// create a volume group for the host if it has none
					NISCSIHost host = (NISCSIHost) queryResult.getResourceList().get(0);
					if (host.getVolGroup() == null || host.getVolGroup().getVolumeGroupNumber() == -1) {
						NIVolumeGroupType type = getVolumeGroupType(host.getHostType().getAddressDiscovery(), host.getHostType().getLogicalSize());
						logger.debug_general("Host has no volume group, will create one and assign to host. Type = " + type);
						String hostName = host.getName();
						if (hostName.length() > 32) {
							hostName = hostName.substring(0, 32);
						}
						NIVolumeGroup vg = NIResourceFactory.newVolumeGroup(id.getESS(), hostName, type);
						NIConfigCreatedResult cr = logicalAgent.createVolumeGroup(vg);
						if (!cr.isSuccessful()) {
							logger.error("Failed to create volume group for host.");
							result = new NIConfigResultImpl(id, false, cr.getCode());
							return result;
						}
						NIVolumeGroupID volGrpID = (NIVolumeGroupID) cr.getResourceID();
						host.setVolGroup(volGrpID);
						NIConfigResult cr2 = modifyHost(host);
						if (!cr2.isSuccessful()) {
							logger.error("Failed to assign volume group to host");
							logicalAgent.deleteVolumeGroup(volGrpID);
							result = new NIConfigResultImpl(id, false, cr2.getCode());
							return result;
						}
					}
	
					// try to query whether the volume group exists.
					queryResult = logicalAgent.getVolumeGroups(new NIVolumeGroupID[] { host.getVolGroup() });
					if (!queryResult.isSuccessful() || queryResult.getResourceList().isEmpty()) {
						result = new NIConfigResultImpl(id, false, NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
					} else {
						NIVolumeGroup vg = (NIVolumeGroup) queryResult.getResourceList().get(0);
						// Only the two Map256 group types accept a map; a mask-type group is
						// refused with the same code. The group's list is replaced by the given
						// map's list rather than merged with it.
						NIVolumeGroupType type = vg.getType();
						if (!(type instanceof NIVolumeGroupTypeSCSIMap256) && 
							!(type instanceof NIVolumeGroupTypeSCSI520Map256)) {
							result = new NIConfigResultImpl(id, false, NIConfigResult.FAILED_MODIFY_VOLUME_MAP_DUE_TO_MASK);
						} else {
							// replace the volume map with the new one
							vg.setVolumeGroupList((NIVolumeGroupMap) map.getInternalVolumeList());
							NIConfigResultImpl cr = (NIConfigResultImpl) logicalAgent.modifyVolumeGroup(vg, options);
							String[] msgs = cr.getMsgVariables(); 
							result = new NIConfigResultImpl(id, cr.isSuccessful(), cr.getCode());
							result.setMsgVariables(msgs);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Read-only: no monitor is taken and no group is created. A result still null after the
	 * branches means no error occurred.
	 */
	public NIConfigQueryResult queryVolumeMap(NIHostID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigQueryResult result = null;
		List resourceList = new ArrayList();

		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = new NIConfigQueryResultImpl(resourceList, false, queryResult.getCode());
		} else {
			if (queryResult.getResourceList().isEmpty()) {
				result = new NIConfigQueryResultImpl(resourceList, false,
						-1099689447l);
			} else {
				NISCSIHost host = (NISCSIHost) queryResult.getResourceList().get(0);
				if (host.getVolGroup() == null || host.getVolGroup().getVolumeGroupNumber() == -1) {
					// create a dummy volume group type for volume group volume list creation
					NIVolumeGroupType type = getVolumeGroupType(host.getHostType().getAddressDiscovery(), host.getHostType().getLogicalSize());
					// A host without a group gets an empty list of the type its group would have,
					// so the caller still sees the map or mask kind.
					logger.debug_general("Host has no volume group, create an empty volume list for host volume map");
					NIVolumeGroupVolumeList vl = NIResourceFactory.newVolumeGroupVolumeList(type);
					resourceList.add(new NIHostVolumeMap(vl));
				} else {
					// query the volume group of the host
					NIConfigQueryResult volGrpResult = logicalAgent.getVolumeGroups(new NIVolumeGroupID[] { host.getVolGroup() });
					if (!volGrpResult.isSuccessful() || volGrpResult.getResourceList().isEmpty()) {
						result = new NIConfigQueryResultImpl(resourceList, false, NIConfigResult.FAILED_QUERY_VOLGRP_ERROR);
					} else {
						NIVolumeGroup vg = (NIVolumeGroup)volGrpResult.getResourceList().get(0);
						resourceList.add(new NIHostVolumeMap(vg.getVolumeGroupList()));
					}
				}
				if (result == null) {
					result = new NIConfigQueryResultImpl(resourceList, true, 0);
				}
			}
		}
		return result;
	}

	/**
	 * Sets a new mask on every port of the host, then stores the mask string on the host. If any
	 * step fails, the ports are restored from the host's previous mask string.
	 */
	public NIConfigResult modifyIOPortMask(NIHostID id, NIPortMask mask)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResult result = null;

		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = new NIConfigResultImpl(id, false, queryResult.getCode());
		} else {
			if (queryResult.getResourceList().isEmpty()) {
				result = new NIConfigResultImpl(id, false,	-1099689447l);
			} else {
				synchronized (hostMutex) {
					NISCSIHost host = (NISCSIHost) queryResult.getResourceList().get(0);
					// The old mask string is saved before any change so the ports can be rolled
					// back.
					String oldPortMaskStr = ((NISCSIHostImpl)host).getPortMaskStr();
					
					NIConfigQueryResult qResult = getHostPorts((NISCSIHostID) id);
					if (!qResult.isSuccessful()) {
						logger.error("Querying host ports assigned in target host failed. ");
						result = new NIConfigResultImpl(id, false, -1099689448l);
					} else {
						NISFIPhysicalConfigurationServiceAgent ioPortAgent = new NISFIPhysicalConfigurationServiceAgent();
						NIConfigQueryResult ioPortResult = ioPortAgent.getFibreChannelPorts(id.getESS());
						if(ioPortResult.isSuccessful()){
							List ioPortList = ioPortResult.getResourceList();
							byte[] maskArray = NIByteArray.hexToByteArray(mask.toString());
							//flag the mask when all ports are enabled
							NIPortMask portMask = new NIPortMask("2107", NIPortMaskBitIndexConverter.getIOPortList(maskArray, ioPortList));
							NIByteArray byteArray = new NIByteArray(maskArray);
							portMask.setAllEnabled(byteArray.allBitsSet());

							NIConfigResult portConfigResult = null;
							boolean success = true;
							
							Iterator it = qResult.getResourceList().iterator();
							NISCSIHostPortImpl tempPort = null;
							while(it.hasNext()){
								tempPort = (NISCSIHostPortImpl)it.next();
								tempPort.setPortMask(portMask);
								portConfigResult = executeModify("IBM.EssScsiHostPort",
										tempPort, new NISCSIHostPortConverter());
								if(!portConfigResult.isSuccessful()){
									//stop applying, the ports are restored below
									logger.error("Modify volume group on port " + tempPort.getID() + " failed. ");
									success = false;
									break;
								}
							}
							
							//Apply successful
							if (success) {
								((NISCSIHostImpl)host).setPortMaskStr(mask.toString());
								result = executeModify("IBM.EssScsiHostPort",
										host, new NISCSIHostConverter());
							} else {
								result = new NIConfigResultImpl(
										id, false, portConfigResult.getCode());
							}
							//Try to restore to previous value 
							if(qResult != null && (!success || !result.isSuccessful())){
								byte[] orginalMaskArray = NIByteArray.hexToByteArray(oldPortMaskStr);
								NIPortMask maskToRestore = new NIPortMask("2107",
										NIPortMaskBitIndexConverter.getIOPortList(orginalMaskArray, ioPortList));
								it = qResult.getResourceList().iterator();
								while(it.hasNext()){
									tempPort = (NISCSIHostPortImpl)it.next();
									tempPort.setPortMask(maskToRestore);
									executeModify("IBM.EssScsiHostPort",
											tempPort, new NISCSIHostPortConverter());
								}
							}
						}else{
							logger.error("Querying IO ports assigned to target host/ports failed. ");
							result = new NIConfigResultImpl(id, false, ioPortResult.getCode());
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Read-only and taken without the monitor. A failed host query is returned as it is; on
	 * success the result list holds exactly one mask.
	 */
	public NIConfigQueryResult queryIOPortMask(NIHostID id)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigQueryResult result = null;

		// Query the host information
		NIConfigQueryResult queryResult = getHosts(new NIHostID[] { id }, false);
		if (!queryResult.isSuccessful()) {
			result = queryResult;
		} else {
			if (queryResult.getResourceList().isEmpty()) {
				result = new NIConfigQueryResultImpl(new ArrayList(), false,
						-1099689447l);
			} else {
				NISCSIHost host = (NISCSIHost) queryResult.getResourceList().get(0);
					//get all avaiable IO ports
					NISFIPhysicalConfigurationServiceAgent ioPortAgent = new NISFIPhysicalConfigurationServiceAgent();
					
					NIConfigQueryResult ioPortResultion = ioPortAgent.getFibreChannelPorts(id.getESS());
					
					if(ioPortResultion.isSuccessful()){
						List ioPortList = ioPortResultion.getResourceList();
						
						NIPortMask portMask = null;

						byte[] maskArray = NIByteArray.hexToByteArray(((NISCSIHostImpl)host).getPortMaskStr());
						NIByteArray byteArray = new NIByteArray(maskArray);
						// Follows the same rule as updatePortWithHostInfo: a mask with every bit
						// set lists every IO port and is flagged all-enabled.
						if(byteArray.allBitsSet()){
							portMask = new NIPortMask("2107");
							portMask.setAllEnabled(true);
							portMask.setIOPortList(ioPortList);
						}else{
							portMask = new NIPortMask("2107", NIPortMaskBitIndexConverter.getIOPortList(maskArray, ioPortList));
						}
						

						List maskList = new ArrayList(1);
						maskList.add(portMask);

						result = new NIConfigQueryResultImpl(maskList, true, 0);
					}else{
						result =new NIConfigQueryResultImpl(new ArrayList(), false, ioPortResultion.getCode());
					}
			}
		}
		return result;
	}
	
	// address discovery 0 is mask based, logical size 1 is 520 bytes
	private NIVolumeGroupType getVolumeGroupType(int addrDiscovery, int logicalSize) {
		// For example, (0, 1) gives SCSI520Mask and (2, 0) gives SCSIMap256. Any nonzero discovery
		// value gives a map type, and any size other than 1 gives a non-520 type.
		NIVolumeGroupType type = null;
		if (addrDiscovery == 0) {
			if (logicalSize == 1)
				type = NIVolumeGroupTypeSCSI520Mask.Option;
			else
				type = NIVolumeGroupTypeSCSIMask.Option;
		} else {
			if (logicalSize == 1)
				type = NIVolumeGroupTypeSCSI520Map256.Option;
			else
				type = NIVolumeGroupTypeSCSIMap256.Option;
		}
		return type;
	}

	/**
	 * Adds the volumes to the volume group and persists it
	 * @throws NIServerException
	 */
	private NIConfigResult addVolumesInGroup(NIVolumeGroup group,
			NIVolumeID[] vIDs, NIVolumeGroupOption[] options) throws NIServerException {
		// A null ID array fails with code 2 and nothing is persisted. An empty array persists the
		// group with its list unchanged.
		NIConfigResult result = null;

		NIVolumeGroupVolumeList volList = group.getVolumeGroupList();
		if (vIDs == null) {
			result = new NIConfigResultImpl(group.getID(), false,
					2l);
		} else {
			int code;
			// Volumes are added to the in-memory list in order: 1 means added, 2 means the limit
			// was reached, anything else is an error. For IDs {A, B, C} where B hits the limit, A
			// is added only in memory, MAX_REACHED is returned, and the group is not persisted.
			for (int i = 0; i < vIDs.length; i++) {
				code = volList.add(vIDs[i]);
				if (code == 2) {
					logger
							.error("Exceed the maximum allowed volume number, can not add.");
					return new NIConfigResultImpl(group.getID(), false,
							NIConfigResult.FAILED_ASSIGN_VOLUME_MAX_REACHED);
				} else if (code != 1) {
					logger
							.error("Error occurred when adding volume into volume group volume list, code = "
									+ code);
					return new NIConfigResultImpl(group.getID(), false,
							2l);
				}
			}

			group.setVolumeGroupList(volList);
			// The whole list is written in a single modify, together with the caller's options.
			result = logicalAgent.modifyVolumeGroup(group, options);
		}

		return result;
	}

	private NIConfigResult removeVolumesInGroup(NIVolumeGroup group,
			NIVolumeID[] vIDs, NIVolumeGroupOption[] options) throws NIServerException {
		// Mirrors addVolumesInGroup, except that the list's remove reports success as a boolean. A
		// false stops the loop with code 2 before anything is persisted.
		NIConfigResult result = null;

		NIVolumeGroupVolumeList volList = group.getVolumeGroupList();
		if (vIDs == null) {
			result = new NIConfigResultImpl(group.getID(), false,
					2l);
		} else {
			boolean code;
			for (int i = 0; i < vIDs.length; i++) {
				code = volList.remove(vIDs[i]);
				if (!code) {
					logger
							.error("Error occurred when removing volume from volume group volume list");
					return new NIConfigResultImpl(group.getID(), false,
							2l);
				}
			}

			group.setVolumeGroupList(volList);
			result = logicalAgent.modifyVolumeGroup(group, options);
		}

		return result;
	}
}

/*
 * Turns volume and SCSI host port change notifications into lists of system events for the agent.
 * generateFromEvent picks a branch by the event's concrete type and calls several single-purpose
 * generators in turn. Each one compares the old and new resource snapshots, or inspects the
 * created or deleted volume, and returns one event or null; host port events may instead yield
 * several events. Some generators query the agent's logical configuration service for volume
 * groups, volumes or performance groups. Several also update static tracking lists on
 * NIVolumeSystemEventPoller (migration, ESE, TSE), so that poller's lists depend on these
 * notifications reaching this class.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent;
import com.ibm.storage.ess.ni.application.resource.NIPerformanceGroup;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExtractorUtil;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.resource.NIGroupedSystemEventImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The agent handed to the superclass constructor is the only route to configuration data; every
 * service lookup below goes through agent.getLogicalConfigurationService().
 */
public class NIVolumeSystemEventGenerator extends NIAbstractSystemEventGenerator {

	/**
	 * Resource group number that a new volume can have without producing a resource scope event;
	 * any other number on creation produces event 72.
	 */
	private static final int DEFAULT_RESOURCE_GROUP_NUMBER = 0;
	private static final Logger logger = NILoggerFactory.getLogger(NIVolumeSystemEventGenerator.class);

	public NIVolumeSystemEventGenerator(NISystemEventAgent agent) {
		super(agent);
	}


	/**
	 * Each branch calls its generators in a fixed order, and that order is the order of events in
	 * the returned list. A changed volume can produce up to nine events from one notification, one
	 * per generator that returns non-null. Event types matching no branch give an empty list, not
	 * null.
	 */
	@Override
	public List generateFromEvent(NIEventImpl event) {
		List events = new ArrayList();
		if (event instanceof NIVolumeCreatedEvent) {
			NIVolumeCreatedEvent newEvent = (NIVolumeCreatedEvent) event;
			NISystemEvent sysEvt = generateVolumeCreatedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateAliasVolumeCreatedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			// This generator takes the NIVolumeEvent supertype, so both the created and the
			// changed branch share it. For a created volume it only fires when the resource group
			// is not the default.
			sysEvt = generateModifiedResourceScopeofVolumeEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
		} else if (event instanceof NIVolumeDeletedEvent) {
			NIVolumeDeletedEvent newEvent = (NIVolumeDeletedEvent) event;
			NISystemEvent sysEvt = generateVolumDeletedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateAliasVolumeRemovedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
		} else if (event instanceof NIVolumeChangedEvent) {
			NIVolumeChangedEvent newEvent = (NIVolumeChangedEvent) event;
			NISystemEvent sysEvt = generateVolumeRenamedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateVolumeExpandedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateVolumeStateChangedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			// The redistribute and movement generators both react to a config state change into 4
			// and differ only on whether the extent pool changed, so at most one of the two
			// returns an event.
			sysEvt = generateVolumeRedistributeStartedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateVolumeMovementToAnotherPoolStartedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			// Pairs with the movement generator: that one adds the volume ID to the poller's
			// migration list on entering state 4, and this one removes it on the 4 to 0
			// transition.
			sysEvt = generateVolumeCapacityMigrationFinishedEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateModifiedTypeofVolumeEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateModifiedResourceScopeofVolumeEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
			sysEvt = generateModifiedPerformancePolicyofVolumeEvent(newEvent);
			if (sysEvt != null) {
				events.add(sysEvt);
			}
		} 
		// Runs for every notification, volume events included; for those it returns null because
		// it only matches SCSI host port events.
		List vpevents = generateVolumeMappedOrUnmappedtoUnassignedHostPortEvent(event);
		if(vpevents!=null) events.addAll(vpevents);
		return events;
	}
	
	/**
	 * Only ports with no host assigned are considered, and a volume group number of -1 counts the
	 * same as no group. Created ports yield one grouped map event and deleted ports one grouped
	 * unmap event. A changed port that moves between two real groups yields per-volume events for
	 * the difference. Any NIServerException is logged and the result becomes null, so
	 * generateFromEvent adds nothing.
	 */
	private List generateVolumeMappedOrUnmappedtoUnassignedHostPortEvent(NIEventImpl event) {
		// Volume mapped or removed from unassigned host port. attach NISystemEvents to
		// changed or removed event.
		try {
			if (event instanceof NISCSIHostPortCreatedEvent) {
				NISCSIHostPortCreatedEvent nwEvt = (NISCSIHostPortCreatedEvent) event;
				NISCSIHostPort newPort = nwEvt.getResourceID();
				NIVolumeGroupID vgID = newPort.getVolumeGroup();
				// A created port gives a map event only if it is unassigned to a host and already
				// sits in a real volume group; otherwise no event.
				if (newPort.getHost() == null && vgID != null
						&& vgID.getVolumeGroupNumber() != -1) {
					return createHostPortEventsForVolumes(newPort.getVolumeGroup(),
							newPort.getWWPN(), true);
				}
				return null;
			} else if (event instanceof NISCSIHostPortDeletedEvent) {
				NISCSIHostPortDeletedEvent nwEvt = (NISCSIHostPortDeletedEvent) event;
				NISCSIHostPort newPort = nwEvt.getResourceID();
				NIVolumeGroupID vgID = newPort.getVolumeGroup();
				// Same test as for a created port; the deleted port's group is the one whose
				// volumes become unmapped.
				if (newPort.getHost() == null && vgID != null
						&& vgID.getVolumeGroupNumber() != -1) {
					return createHostPortEventsForVolumes(newPort.getVolumeGroup(),
							newPort.getWWPN(), false);
				}
				return null;
			} else if (event instanceof NISCSIHostPortChangedEvent) {
				NISCSIHostPortChangedEvent nwEvt = (NISCSIHostPortChangedEvent) event;
				NISCSIHostPort oldPort = nwEvt.getOldResource();
				NISCSIHostPort newPort = nwEvt.getNewResource();
				NIVolumeGroupID oldgrp = oldPort.getVolumeGroup();
				NIVolumeGroupID newgrp = newPort.getVolumeGroup();
				// Folding a null group into -1 lets the checks below compare plain numbers: old
				// null and new -1 count as equal and give no event.
				int oldgrpNum = oldgrp == null ? -1 : oldgrp.getVolumeGroupNumber();
				int newgrpNum = newgrp == null ? -1 : newgrp.getVolumeGroupNumber();
				if (newPort.getHost() != null) {
					return null; // no event if port is being assigned to host
				}

				// The group number did not change, so the set of volumes visible through the port
				// is unchanged.
				if (oldgrpNum == newgrpNum) {
					return null;
				}

				if (newgrpNum == -1) { // port is being removed from any
																		// previous VG
					return createHostPortEventsForVolumes(oldPort.getVolumeGroup(), newPort.getWWPN(),
							false);
				} else if (oldgrpNum == -1) { // port is being
																								// assigned to a VG
					return createHostPortEventsForVolumes(newPort.getVolumeGroup(), newPort.getWWPN(),
							true);
				} else {
					// Both groups are fetched in one query, and the result order is not assumed.
					// The first result's ID is compared with the old group to decide which list is
					// old and which is new. For example, with old group 5 and new group 7, if
					// group 7 comes back first, the else branch gives the old list to secondGroup.
					NIVolumeGroupID[] groups = new NIVolumeGroupID[2];
					groups[0] = oldgrp;
					groups[1] = newgrp;
					NIVolumeGroupVolumeList oldList = null;
					NIVolumeGroupVolumeList newList = null;
					// port migration between 2 volumegroups
					NIConfigQueryResult res = agent.getLogicalConfigurationService().getVolumeGroups(groups);
					if (res == null || !res.isSuccessful())
						return null;
					List vgs = res.getResourceList();
					NIVolumeGroup firstGroup = (NIVolumeGroup) vgs.get(0);
					NIVolumeGroup secondGroup = (NIVolumeGroup) vgs.get(1);
					if (oldgrp.equals(firstGroup.getID())) {
						oldList = firstGroup.getVolumeGroupList();
						newList = secondGroup.getVolumeGroupList();
					} else {
						oldList = secondGroup.getVolumeGroupList();
						newList = firstGroup.getVolumeGroupList();
					}
					// In a move between two groups only volumes in exactly one of the two lists
					// get an event; volumes in both stay visible and are skipped.
					return createMapOrUnmapEventsForVolumes(nwEvt.getNewResource(), oldList,
							newList);
				}

			} else
				return null;

		} catch (NIServerException e) {
			logger.throwable(e);
			return null;
		}

	}

	/**
	 * Creates unmap events for volumes that are only in the old list and map
	 * events for volumes that are only in the new list.
	 * 
	 */
	private List createMapOrUnmapEventsForVolumes(NISCSIHostPort port, NIVolumeGroupVolumeList oldList,
			NIVolumeGroupVolumeList newList) throws NIServerException {
		// Returns null rather than an empty list when there is nothing to compare; the caller
		// treats both the same.
		if (oldList == null && newList == null)
			return null;

		List events = new ArrayList();

		// Volumes are fetched by ID so their user names can be decorated. Example: old {A,B} and
		// new {B,C} give an unmap event for A, a map event for C, and nothing for B. A failed or
		// null query result silently skips this half.
		if (oldList != null) {// unmap volumes, they are not in the new list
			Vector oldVols = oldList.getVolumesInVolumeGroup();
			NIVolumeID[] ids = new NIVolumeID[oldVols.size()];
			ids = (NIVolumeID[]) oldVols.toArray(ids);
			NIConfigQueryResult res = agent.getLogicalConfigurationService().getVolumes(ids);
			if (res != null && res.isSuccessful()) {
				List volumes = res.getResourceList();
				for (int i = 0; i < volumes.size(); i++) {
					NIVolume volume = (NIVolume) volumes.get(i);
					NIVolumeID volid = (NIVolumeID) volume.getID();
					// With no new list every volume of the old group counts as unmapped.
					if (newList == null || (newList != null && !newList.getVolumesInVolumeGroup().contains(volid))) {
						Object[] extValues = new Object[2];
						extValues[0] = volid;
						// The WWPN is carried twice: as a Long in the extension values, and as
						// lowercase hex without padding in the strings (255 becomes "ff").
						extValues[1] = new Long(port.getWWPN());
						String[] strings = new String[2];
						strings[0] = NIConfigurationAdvisor.decorateVolumeName(volume.getUserName(), volid);
						strings[1] = Long.toHexString(port.getWWPN());
						NISystemEvent evt = new NISystemEventImpl(
								150, 1,
								extValues, strings);
						events.add(evt);
					}
				}
			}
		}
		// Mirror of the unmap half: volumes only in the new list get event 139, and a null old
		// list makes every volume in the new group count as mapped.
		if (newList != null) {// map volumes, they were not in old list
			Vector newVols = newList.getVolumesInVolumeGroup();
			NIVolumeID[] ids = new NIVolumeID[newVols.size()];
			ids = (NIVolumeID[]) newVols.toArray(ids);
			NIConfigQueryResult res = agent.getLogicalConfigurationService().getVolumes(ids);
			if (res != null && res.isSuccessful()) {
				List volumes = res.getResourceList();
				for (int i = 0; i < volumes.size(); i++) {
					
					NIVolume volume = (NIVolume) volumes.get(i);
					NIVolumeID volid = (NIVolumeID) volume.getID();
					if (oldList == null || (oldList != null && !oldList.getVolumesInVolumeGroup().contains(volid))) {
						Object[] extValues = new Object[2];
						extValues[0] = volid;
						extValues[1] = new Long(port.getWWPN());
						String[] strings = new String[2];
						strings[0] = NIConfigurationAdvisor.decorateVolumeName(volume.getUserName(), volid);
						strings[1] = Long.toHexString(port.getWWPN());
						NISystemEvent evt = new NISystemEventImpl(139,
								1, extValues, strings);
						events.add(evt);
					}

				}
			}
		}
		return events;
	}

	/**
	 * Builds a single grouped event that covers every volume in the group, rather than one event
	 * per volume. Returns null when the service is absent, the group query finds nothing, the
	 * group has no volume list or an empty one, or the name lookup returns null; in all these
	 * cases the caller adds no event.
	 */
	private List createHostPortEventsForVolumes(NIVolumeGroupID grpID, long wwpn, boolean mapEvent)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NILogicalConfigurationService lwsrv = agent.getLogicalConfigurationService();
		if (lwsrv == null)
			return null;
		NIConfigQueryResult res = lwsrv.getVolumeGroups(new NIVolumeGroupID[] { grpID });
		List vgs = res.getResourceList();
		if (vgs.size() <= 0)
			return null;
		NIVolumeGroup vg = (NIVolumeGroup) vgs.get(0);
		NIVolumeGroupVolumeList volList = vg.getVolumeGroupList();
		if (volList == null)
			return null;
		Vector volumeIDList = volList.getVolumesInVolumeGroup();
		if (volumeIDList.size() <= 0)
			return null;
		// The volume names come from queryVolumeNames on the superclass as a map; only its values
		// are used below, in the map's iteration order.
		Map volumeNameList = queryVolumeNames(volumeIDList, agent.getLogicalConfigurationService());
		if (volumeNameList == null)
			return null;

		// create event

		Object[] extValues = new Object[3];
		// The extension values pack the group's ESS plus the volume IDs and names, encoded through
		// NISystemEventExtractorUtil so they fit in single values whatever the volume count.
		extValues[0] = grpID.getESS();
		extValues[1] = NISystemEventExtractorUtil.storeVolumeIDs(volumeIDList);
		extValues[2] = NISystemEventExtractorUtil.storeVolumeNames(new ArrayList(volumeNameList.values()));

		// The event's own parameters are the WWPN (as a Long and as NISystemEventConverter text)
		// and the volume count. The count is also passed as the final argument; three volumes, for
		// example, give the string "3".
		List events = new ArrayList();

		// 1001: volumes mapped to host port, 1003: volumes unmapped from host port
		NIGroupedSystemEventImpl evt = new NIGroupedSystemEventImpl(
				mapEvent ? 1001
						: 1003,
				1, new Object[] { new Long(wwpn), new Integer(volumeIDList.size()) },
				new String[] { NISystemEventConverter.fromWWPN(wwpn),
						String.valueOf(volumeIDList.size()) },
				extValues, volumeIDList.size());

		events.add(evt);
		// Clearing is done only after the values were copied into a new ArrayList, so the stored
		// names are not affected.
		volumeNameList.clear();
		return events;

	}

	/**
	 * Compares performance group IDs with equals. When they differ, it queries the new performance
	 * group only to read its performance policy. The second string joins policy and group number,
	 * so policy 2 in group 5 reads "2 (PG5)". A failed query or a server exception (logged) gives
	 * null.
	 */
	private NISystemEvent generateModifiedPerformancePolicyofVolumeEvent(NIVolumeChangedEvent event) {
		try {
		NIPerformanceGroupID oldPerformanceGroupId = event.getOldResource().getPerformanceGroup();
		NIVolume vol = event.getNewResource();
		NIPerformanceGroupID newPerformanceGroupId = vol.getPerformanceGroup();
		if (!oldPerformanceGroupId.equals(newPerformanceGroupId)) {
			NIConfigQueryResult res = agent.getLogicalConfigurationService().getPerformanceGroups(new NIPerformanceGroupID[]{newPerformanceGroupId});
			if(res == null || !res.isSuccessful())  return null;
			List newpgs = res.getResourceList();
			NIPerformanceGroup newPG = (NIPerformanceGroup)newpgs.get(0);
			int perfPolicy = newPG.getPerformancePolicy();
			String volumeName = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(), (NIVolumeID) vol.getID());
			Object[] extValues = new Object[2];
			extValues[0] = (NIVolumeID) vol.getID();
			extValues[1] = newPerformanceGroupId;
			String[] strings = new String[2];
			strings[0] = volumeName;
			strings[1] = perfPolicy + " (PG" + newPerformanceGroupId.getPerformanceGroupNumber() + ")";
			return new NISystemEventImpl(70,
					1, extValues, strings);
		}
		
		} catch (NIServerException e) {
			logger.throwable(e);
		}
		return null;
	}

	/**
	 * For a changed volume, an event fires when the old and new resource group IDs differ by
	 * equals. For a created volume there is no old value, so it fires only when the group number
	 * is not the default. Both cases build the same event 72, with the label resolved through
	 * NISystemEventUtil. Aliases are not excluded, so a created alias can produce this event too.
	 */
	private NISystemEvent generateModifiedResourceScopeofVolumeEvent(NIVolumeEvent event) {
		NISystemEvent retvalue = null;
		if (event instanceof NIVolumeChangedEvent) {
			NIVolumeChangedEvent newEvt = (NIVolumeChangedEvent) event;
			NIResourceGroupID oldResourceGroupId = newEvt.getOldResource().getResourceGroup();
			NIVolume vol = newEvt.getNewResource();
			NIResourceGroupID newResourceGroupId = vol.getResourceGroup();
			if (!oldResourceGroupId.equals(newResourceGroupId)) {
				String volumeName = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(), (NIVolumeID) vol.getID());
				Object[] extValues = new Object[2];
				extValues[0] = (NIVolumeID) vol.getID();
				extValues[1] = newResourceGroupId;
				String[] strings = new String[2];
				strings[0] = volumeName;
				strings[1] = NISystemEventUtil.getResourceGroupLabelFromID(agent, newResourceGroupId);
				NISystemEvent evt = new NISystemEventImpl(72,
						1, extValues, strings);
				retvalue = evt;
			}

		} else if (event instanceof NIVolumeCreatedEvent) {
			NIVolumeCreatedEvent newEvt = (NIVolumeCreatedEvent) event;
			NIVolume vol = newEvt.getResourceID();
			NIResourceGroupID newResourceGroupId = vol.getResourceGroup();
			String volumeName = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(), (NIVolumeID) vol.getID());
			if (newResourceGroupId.getResourceGroupNumber() != DEFAULT_RESOURCE_GROUP_NUMBER) {
				Object[] extValues = new Object[2];
				extValues[0] = (NIVolumeID) vol.getID();
				extValues[1] = newResourceGroupId;
				String[] strings = new String[2];
				strings[0] = volumeName;
				strings[1] = NISystemEventUtil.getResourceGroupLabelFromID(agent, newResourceGroupId);
				NISystemEvent evt = new NISystemEventImpl(72,
						1, extValues, strings);
				retvalue = evt;
			}
		}
		return retvalue;
	}

	/**
	 * Fires when either the MTM or the data type differs. The event carries only the new values,
	 * both raw and converted to text, not the old ones.
	 */
	private NISystemEvent generateModifiedTypeofVolumeEvent(NIVolumeChangedEvent event) {
		int oldMTM = event.getOldResource().getMTM();
		NIVolume vol = event.getNewResource();
		int newMTM = vol.getMTM();
		NIDataType oldDT = event.getOldResource().getDataType();
		NIDataType newDT = vol.getDataType();
		if (oldMTM != newMTM || !oldDT.equals(newDT)) {
			// create an event
			String volumeName = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(), (NIVolumeID) vol.getID());
			Object[] extValues = new Object[3];
			extValues[0] = (NIVolumeID) vol.getID();
			extValues[1] = new Integer(newMTM);
			extValues[2] = newDT;
			String[] strings = new String[3];
			strings[0] = volumeName;
			strings[1] = NISystemEventConverter.fromNIMTM(newMTM);
			strings[2] = NISystemEventConverter.fromNIDataType(newDT);
			return new NISystemEventImpl(
					73, 1, extValues,
					strings);
		}
		return null;
	}

	/**
	 * Only the exact transition from state 4 to state 0 counts. The volume is dropped from the
	 * poller's migration list before the event is built. The pool shown is the volume's current
	 * extent pool, so it names the destination of a move.
	 */
	private NISystemEvent generateVolumeCapacityMigrationFinishedEvent(NIVolumeChangedEvent event) {
		int oldState = event.getOldResource().getConfigState();
		NIVolume vol = event.getNewResource();
		int newState = vol.getConfigState();
		// config state 4 is migrating, 0 is normal
		if (oldState == 4 && newState == 0) {
			NISystemEvent retvalue = null;

			// remove this VolumeID from the global migration list in NIVolumeSystemEventPoller.
			NIVolumeSystemEventPoller.removeInVolumeMigrationList((NIVolumeID) vol.getID());
			String volumeName = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(), (NIVolumeID) vol.getID());
			Object[] extValues = new Object[2];
			extValues[0] = vol.getID();
			extValues[1] = vol.getExtentPool();
			String[] strings = new String[2];
			strings[0] = volumeName;
			strings[1] = NISystemEventUtil.getPoolNameFromID(agent, vol.getExtentPool());
			NISystemEvent evt = new NISystemEventImpl(136,
					1, extValues, strings);
			retvalue = evt;

			return retvalue;
		}
		return null;
	}

	/**
	 * Fires only on entry into state 4 (a volume already in state 4 does not qualify again) and
	 * only when the extent pool changed. It records the volume in the poller's migration list,
	 * which the finish generator later clears, and reports both old and new pool names.
	 */
	private NISystemEvent generateVolumeMovementToAnotherPoolStartedEvent(NIVolumeChangedEvent event) {
		int oldState = event.getOldResource().getConfigState();
		int newState = event.getNewResource().getConfigState();
		if (oldState != newState) {
			if (newState == 4) {
				NIExtentPoolID oldPool = event.getOldResource().getExtentPool();
				NIExtentPoolID newPool = event.getNewResource().getExtentPool();
				if (!newPool.equals(oldPool)) {
					NIVolumeID volid = (NIVolumeID) event.getNewResource().getID();
					// add this VolumeID to the global migration list in NIVolumeSystemEventPoller.
					NIVolumeSystemEventPoller.addInVolumeMigrationList((NIVolumeID) event.getNewResource().getID());
					Object[] extValues = new Object[3];
					extValues[0] = volid;
					extValues[1] = oldPool;
					extValues[2] = newPool;
					String[] strings = new String[3];
					strings[0] = NIConfigurationAdvisor.decorateVolumeName(event.getNewResource().getUserName(), volid);
					strings[1] = NISystemEventUtil.getPoolNameFromID(agent, oldPool);
					strings[2] = NISystemEventUtil.getPoolNameFromID(agent, newPool);
					return new NISystemEventImpl(141,
							1, extValues, strings);

				}

			}
		}

		return null;
	}

	/**
	 * The same entry into state 4, but with an unchanged extent pool. This branch does not touch
	 * the poller's migration list and carries only the volume ID and name.
	 */
	private NISystemEvent generateVolumeRedistributeStartedEvent(NIVolumeChangedEvent event) {
		int oldState = event.getOldResource().getConfigState();
		int newState = event.getNewResource().getConfigState();
		if (oldState != newState) {
			if (newState == 4) {
				NIExtentPoolID poolid = event.getNewResource().getExtentPool();
				if (poolid.equals(event.getOldResource().getExtentPool())) {
					// redistribute started
					NIVolumeID volid = (NIVolumeID) event.getNewResource().getID();
					Object[] extValues = new Object[1];
					extValues[0] = volid;
					String[] strings = new String[1];
					strings[0] = NIConfigurationAdvisor.decorateVolumeName(event.getNewResource().getUserName(), volid);
					NISystemEvent evt = new NISystemEventImpl(
							143, 1,
							extValues, strings);

					return evt;
				}
			}
		}
		return null;
	}

	

	/**
	 * Each snapshot's config and data states are merged into one consolidated state, and only a
	 * change in that value produces event 147. For example, config 0 with data 0 maps to 13, and a
	 * later data state 1 maps to 1, giving an event with severity 3. The move from 14 to 13 is
	 * skipped.
	 */
	private NISystemEvent generateVolumeStateChangedEvent(NIVolumeChangedEvent event) {
		int oldConfigState = event.getOldResource().getConfigState();
		int newConfigState = event.getNewResource().getConfigState();
		int oldDataSate = event.getOldResource().getDataState();
		int newDataState = event.getNewResource().getDataState();
		NIVolumeID volid = (NIVolumeID) event.getNewResource().getID();

		int oldState = getConsolidateState(oldConfigState, oldDataSate);
		int newState = getConsolidateState(newConfigState, newDataState);

		if (oldState != newState) {
			// no event for a change from state 14 to state 13
			if (oldState == 14
					&& newState == 13) {
				return null;
			}

			Object[] extValues = new Object[3];
			extValues[0] = volid;
			extValues[1] = new Integer(oldState);
			extValues[2] = new Integer(newState);
			String[] strings = new String[3];
			strings[0] = NIConfigurationAdvisor.decorateVolumeName(event.getNewResource().getUserName(), volid);
			strings[1] = NISystemEventConverter.fromNIVolumeState(oldState);
			strings[2] = NISystemEventConverter.fromNIVolumeState(newState);
			// severity depends on the new consolidated state
			int severity = 0;
			// States not listed in any case, such as 28 from getConsolidateState's default, keep
			// severity 0.
			switch (newState) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
			case 12:
				severity = 3;
				break;
			case 4:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				severity = 2;
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				severity = 1;
				break;
			}

			NISystemEvent evt = new NISystemEventImpl(147, severity,
					extValues, strings);

			return evt;
		}
		return null;
	}/**
	 * Combines the configuration state and the data state of a volume into one
	 * state. When the data state is normal, the result follows the configuration
	 * state; otherwise it follows the data state.
	 * 
	 * @param configState Volume configuration state
	 * @param dataState   Volume data state
	 * @return consolidated state of NIVolume volume.
	 */
	private int getConsolidateState(final int configState, final int dataState) {
		// Unknown codes in either branch map to 28. Data state 3 with config state 5 gives 16, the
		// same value as a clean config state 5. Data states 9 to 11 shift up by one to 10 to 12,
		// so neither branch ever returns 9.
		if (dataState == 0) {
			switch (configState) {
			case 0:
				return 13;
			case 2:
				return 14;
			case 3:
				return 15;
			case 4:
				return 18;
			case 5:
				return 16;
			case 6:
				return 22;
			case 7:
				return 23;
			case 8:
				return 21;
			case 9:
				return 17;
			case 10:
				return 20;
			case 11:
				return 19;
			case 13:
				return 25;
			case 56:
				return 24;
			default:
				return 28;
			}
		} else {
			switch (dataState) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				if (configState == 5)
					return 16;
				else
					return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 10;
			case 10:
				return 11;
			case 11:
				return 12;
			default:
				return 28;
			}
		}
	}

	/**
	 * Any difference in capacity produces event 135, a decrease as well as an increase. Only the
	 * new capacity is reported, as a Long and as decimal text, together with the data type.
	 */
	private NISystemEvent generateVolumeExpandedEvent(NIVolumeChangedEvent event) {
		long oldcapacity = event.getOldResource().getCapacity();
		long newcapacity = event.getNewResource().getCapacity();
		if (oldcapacity != newcapacity) {
			NIVolumeID volid = (NIVolumeID) event.getNewResource().getID();
			Object[] extValues = new Object[3];
			extValues[0] = volid;
			extValues[1] = new Long(newcapacity);
			extValues[2] = event.getNewResource().getDataType();
			String[] strings = new String[3];
			strings[0] = NIConfigurationAdvisor.decorateVolumeName(event.getNewResource().getUserName(), volid);
			strings[1] = String.valueOf(newcapacity);
			strings[2] = NISystemEventConverter.fromNIDataType(event.getNewResource().getDataType());
			return new NISystemEventImpl(
					135, 1, extValues, strings);
		}
		return null;
	}

	/**
	 * Names are compared with String.equals. The decorated name in the first string is built from
	 * the new name; the raw old and new names follow it.
	 */
	private NISystemEvent generateVolumeRenamedEvent(NIVolumeChangedEvent event) {
		String oldname = event.getOldResource().getUserName();
		String newname = event.getNewResource().getUserName();
		if (!oldname.equals(newname)) {
			NIVolumeID volid = (NIVolumeID) event.getNewResource().getID();
			Object[] extValues = new Object[3];
			extValues[0] = volid;
			extValues[1] = oldname;
			extValues[2] = newname;
			String[] strings = new String[3];
			strings[0] = NIConfigurationAdvisor.decorateVolumeName(event.getNewResource().getUserName(), volid);
			strings[1] = oldname;
			strings[2] = newname;
			return new NISystemEventImpl(146,
					1, extValues, strings);
		}
		return null;
	}

	/**
	 * Only alias volumes produce this event. The alias's original base volume is looked up to get
	 * its user name. The event carries the base volume ID and its LSS, with the LSS number written
	 * as two hex digits. A server exception (logged) or an empty lookup gives null.
	 */
	private NISystemEvent generateAliasVolumeRemovedEvent(NIVolumeDeletedEvent event) {
		NISystemEvent retevent = null;
		boolean isAlias = event.getResourceID().isAlias();
		if (isAlias) {
			NIVolumeID baseVolume = event.getResourceID().getOriginalBaseVolumeID();
			NIConfigQueryResult res =null;
			List volResourceList =null;
			try {
				res = agent.getLogicalConfigurationService().getVolumes(new NIVolumeID[]{baseVolume});
				volResourceList = res.getResourceList(); 
			} catch (NIServerException e) {
				logger.throwable(e);
				return null;
			}
			if(volResourceList != null && !volResourceList.isEmpty()){
				NIVolume vol = (NIVolume) volResourceList.get(0);
				Object[] extValues = new Object[2];
				extValues[0] = event.getResourceID().getOriginalBaseVolumeID();				
				extValues[1] = baseVolume.getLSS();
				String[] strings = new String[2];
				strings[0] = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(),baseVolume);
				strings[1] = NISystemEventUtil.intToNDigitHex(baseVolume.getLSS().getLSSNumber(), 2);
				NISystemEvent evt = new NISystemEventImpl(
						197, 1,
						extValues, strings);
				retevent = evt;
				return retevent;
			}
			
			return null;
		}
		return null;
	}

	/**
	 * Counterpart of the alias removal generator, with event 196. It reports the base volume and
	 * its LSS, not the alias itself, and gives null when the base volume lookup fails or finds
	 * nothing.
	 */
	private NISystemEvent generateAliasVolumeCreatedEvent(NIVolumeCreatedEvent event) {
		boolean isAlias = event.getResourceID().isAlias();
		if (isAlias) {
			NIVolumeID baseVolume = event.getResourceID().getOriginalBaseVolumeID();
			NIVolume vol=null;
			NIConfigQueryResult res =null;
			List volResourceList =null;
			try {
				res = agent.getLogicalConfigurationService().getVolumes(new NIVolumeID[]{baseVolume});
				volResourceList = res.getResourceList(); 
			} catch (NIServerException e) {
				logger.throwable(e);
				return null;
			}
			
			if(volResourceList != null && !volResourceList.isEmpty()){
				vol = (NIVolume) volResourceList.get(0); 
				Object[] extValues = new Object[2];
				extValues[0] = baseVolume;
				extValues[1] = baseVolume.getLSS();
				String[] strings = new String[2];
				strings[0] = NIConfigurationAdvisor.decorateVolumeName(vol.getUserName(),baseVolume);
				strings[1] = NISystemEventUtil.intToNDigitHex(baseVolume.getLSS().getLSSNumber(), 2);
				return new NISystemEventImpl(
						196, 1,
						extValues, strings);
			}
		}
		return null;
	}

	/**
	 * Aliases are left to the alias generator, so a created notification gives either this event
	 * or an alias event, plus possibly a resource scope event. Before building the event the
	 * volume is registered in the poller's ESE or TSE list according to its storage allocation
	 * method; other methods are not tracked. The seven extension values and seven strings run in
	 * parallel, raw value and display text per slot.
	 */
	private NISystemEvent generateVolumeCreatedEvent(NIVolumeCreatedEvent evt) {
		NIVolume volumeResource = evt.getResourceID();
		boolean isAlias = volumeResource.isAlias();
		if (isAlias)
			return null;
		// storage allocation method 2 is ESE, 1 is TSE
		if (volumeResource.getStorageAllocationMethod() == 2)
			NIVolumeSystemEventPoller.addInEseVolumeList((NIVolumeID) volumeResource.getID());
		else if (volumeResource.getStorageAllocationMethod() == 1)
			NIVolumeSystemEventPoller.addInTseVolumeList((NIVolumeID) volumeResource.getID());
		NISystemEvent retevent;
		Object[] extValues = new Object[7];
		extValues[0] = volumeResource.getID();
		extValues[1] = new Long(volumeResource.getCapacity());
		extValues[2] = ((NIVolumeID) volumeResource.getID()).getLSS();
		extValues[3] = volumeResource.getExtentPool();
		extValues[4] = new Integer(volumeResource.getStorageAllocationMethod());
		extValues[5] = new Integer(volumeResource.getExtentAllocationMethod());
		extValues[6] = volumeResource.getDataType();

		String[] strings = new String[7];
		strings[0] = NIConfigurationAdvisor.decorateVolumeName(volumeResource.getUserName(), (NIVolumeID) volumeResource.getID());
		strings[1] = String.valueOf(volumeResource.getCapacity());
		strings[2] = NISystemEventUtil.intToNDigitHex(((NIVolumeID) volumeResource.getID()).getLSS().getLSSNumber(), 2);
		strings[3] = NISystemEventUtil.getPoolNameFromID(agent, volumeResource.getExtentPool());
		strings[4] = NISystemEventConverter.fromNISAM(volumeResource.getStorageAllocationMethod());
		strings[5] = NISystemEventConverter.fromNIEAM(volumeResource.getExtentAllocationMethod());
		strings[6] = NISystemEventConverter.fromNIDataType(volumeResource.getDataType());
		retevent = new NISystemEventImpl(133, 1,
				extValues, strings);
		return retevent;

	}

	/**
	 * Mirror of the create generator: non-alias volumes are removed from the poller's ESE or TSE
	 * list. Event 134 carries only the ID and decorated name, because the volume no longer exists
	 * for further lookups.
	 */
	private NISystemEvent generateVolumDeletedEvent(NIVolumeDeletedEvent event) {
		NIVolume volumeResource = event.getResourceID();
		boolean isAlias = volumeResource.isAlias();
		if (isAlias)
			return null;
		// storage allocation method 2 is ESE, 1 is TSE
		if (volumeResource.getStorageAllocationMethod() == 2)
			NIVolumeSystemEventPoller.removeInEseVolumeList((NIVolumeID) volumeResource.getID());
		else if (volumeResource.getStorageAllocationMethod() == 1)
			NIVolumeSystemEventPoller.removeInTseVolumeList((NIVolumeID) volumeResource.getID());
		NISystemEvent evt_memCreated = null;
		Object[] extValues = new Object[1];
		extValues[0] = volumeResource.getID();
		String[] strings = new String[1];
		strings[0] = NIConfigurationAdvisor.decorateVolumeName(volumeResource.getUserName(), (NIVolumeID) volumeResource.getID());
		evt_memCreated = new NISystemEventImpl(134, 1,
				extValues, strings);

		return evt_memCreated;

	}
	


	/**
	 * Ownership is decided by the LSS number of the volume ID, checked against NIAgentCache.
	 * Changed notifications use the new snapshot. Every other event type, host port events
	 * included, returns true and counts as locally owned.
	 */
	@Override
	public boolean ownResourceLocally(NIEventImpl newEvent) {
		NIVolume resource=null;
		if(newEvent instanceof NIVolumeCreatedEvent){
			resource = ((NIVolumeCreatedEvent)newEvent).getResourceID();
		}else if(newEvent instanceof NIVolumeDeletedEvent){
			resource = ((NIVolumeDeletedEvent)newEvent).getResourceID();
		}else if(newEvent instanceof NIVolumeChangedEvent){
			resource = ((NIVolumeChangedEvent)newEvent).getNewResource();
		}
		if(resource!=null)
			return NIAgentCache.CACHE.isLocallyOwned(((NIVolumeID)resource.getID()).getLSS().getLSSNumber());
		return true;
	}

}

/*
 * Turns FlashCopy created and deleted events into system events for the agent's queue.
 * generateFromEvent runs both builders on every incoming event, and each builder ignores events of
 * other types. For each relationship, the source and target volume IDs and the FlashCopy
 * attributes go into an object array. A parallel array holds display strings, where each volume
 * name is looked up through the agent's logical configuration service and suffixed with a hex
 * LSS-and-volume ID.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyEstablishEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

public class NIFlashCopySystemEventGenerator extends NIAbstractSystemEventGenerator{
	private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopySystemEventGenerator.class);
	

	public NIFlashCopySystemEventGenerator(NISystemEventAgent agent) {
		super(agent);
	}

	/**
	 * Collects at most one established event plus one withdrawn event per relationship in a
	 * deleted event. An event of neither type yields an empty list, not null.
	 */
	public List generateFromEvent(NIEventImpl event) {
		List result = new ArrayList();
		
		NISystemEvent resultEvent = generateFlashCopyRelationshipEstablishedEvent(event);
		if (resultEvent != null) {
			result.add(resultEvent);
		}
		
		// The withdrawn builder always returns a list, so this null check never trips; the list is
		// empty unless the event is a deletion.
		List events = generateFlashCopyRelationshipWithdrawnEvent(event);
		if (events != null) {
			result.addAll(events);
		}
		
		return result;	
	}
	
	private List generateFlashCopyRelationshipWithdrawnEvent(NIEventImpl event) {
		List result = new ArrayList();
		
		if (event instanceof NIFlashCopyDeletedEvent) {
			
			NIRelationship[] relationships = ((NIFlashCopyDeletedEvent)event).getRelationships();
			
			// One system event is emitted per relationship, so a deletion carrying three
			// relationships yields three events.
			for (int i=0; i<relationships.length; i++) {
				NIRelationship relationship = relationships[i];
				NIFlashCopyAttribute attr = (NIFlashCopyAttribute)relationship.getAttributes();
				NIVolumeID sourceVolume = (NIVolumeID)relationship
					.getResourcePair().getSource();
				NIVolumeID targetVolume = (NIVolumeID)relationship
					.getResourcePair().getTarget();
				
				// The object array and the string array are index-aligned. Entry 3 is null in
				// both, boolean flags become Enabled or Disabled, and the preserve-mirror value is
				// rendered by the converter. Unlike the established event, this one carries the
				// revertible flag at index 6.
				NISystemEventImpl eventImpl = new NISystemEventImpl(
					31,
					1, new Object[]{
						sourceVolume, 
						targetVolume, 
						new Boolean(attr.isTargetWriteInhibited()), 
						null, 
						new Boolean(attr.isChangeRecordingEnabled()), 
						new Boolean(attr.isPersistent()),
						new Boolean(attr.isRevertible()),
						new Boolean(attr.isBackGroundCopyActive()),
						new Long(attr.getFLCSequenceNumber()),
						new Integer(attr.getPreserveMirrorParameterInfo())}, 
					new String[]{
						getVolumeNameFromID((sourceVolume)),
						getVolumeNameFromID(targetVolume),
						attr.isTargetWriteInhibited()? "Enabled" : "Disabled",
						null,
						attr.isChangeRecordingEnabled()? "Enabled" : "Disabled",
						attr.isPersistent()? "Enabled" : "Disabled",
						attr.isRevertible()? "Enabled" : "Disabled",
						attr.isBackGroundCopyActive()? "Enabled" : "Disabled",
						String.valueOf(attr.getFLCSequenceNumber()),
						NISystemEventConverter.fromPmirOption(attr.getPreserveMirrorParameterInfo())});
						
				// The source/target pair is attached as the event's resource after construction,
				// since the constructor takes only the code and arguments.
				eventImpl.setResource(relationship.getResourcePair());
				result.add(eventImpl);
			}
		}
		
		return result;		
	}	
	
	/**
	 * Queries exactly one volume ID and uses the first entry of the result. Returns null when the
	 * query throws or reports failure, leaving that volume's display slot null rather than holding
	 * the decorated ID.
	 */
	private String getVolumeNameFromID(NIVolumeID volumeID) {
		String volName = null;
		try {
			NIConfigQueryResult result = agent
					.getLogicalConfigurationService().getVolumes(
							new NIVolumeID[] { volumeID });
			if (result != null && result.isSuccessful()) {
				volName = ((NIVolume) result.getResourceList().get(0))
						.getUserName();
				volName = decorateVolumeName(volName, volumeID);
			}
		} catch (NIServerException e) {
			logger.throwable(e);
		}
		return volName;
	}
	
	/**
	 * Makes every name carry the hex volume ID. Null or blank names become just the ID. For ID
	 * 050a, the name data1 becomes data1_050a, while data1_050a is left unchanged, so suffixes
	 * never stack.
	 */
	private String decorateVolumeName(String volName, NIVolumeID volumeID) {
		if (volName != null) {
			if (volName.trim().equals("")) {
				volName = getVolIDStr(volumeID);
			} else {
				String volIDStr = getVolIDStr(volumeID);
				String endStr = "_" + volIDStr;
				if (!volName.endsWith(endStr)) {
					volName = volName + "_" + volIDStr;
				}				
			}
		} else {// volName is null
			volName = getVolIDStr(volumeID);
		}
		return volName;		
	}
	
	/**
	 * Builds the hex ID as LSS followed by volume, each left-padded to two digits. LSS 5 and
	 * volume 10 give 05 and 0a, so 050a; LSS 0x1f and volume 0x2b give 1f2b. Values above 0xff are
	 * not truncated and yield longer strings.
	 */
	private String getVolIDStr(NIVolumeID volumeID) {
		int lssNo = volumeID.getLSS().getLSSNumber();
		String lssNoStr = Integer.toHexString(lssNo);
		String volNoStr;
		if (lssNo< 16) {
			lssNoStr = "0"+lssNoStr;
		}
		volNoStr = Integer.toHexString(volumeID.getVolNumber());
		// The bound is re-evaluated after each prepend, so a one-digit value gets exactly one zero
		// and a two-digit value gets none.
		for (int j=0; j<(2-volNoStr.length()); j++) {
			volNoStr = "0"+volNoStr;
		}
		
		return lssNoStr+volNoStr;
	}
	
	private NISystemEvent generateFlashCopyRelationshipEstablishedEvent(
			NIEventImpl event) {
		
		// Only created events are handled here. The cast below requires a created event to also be
		// an establish event.
		if (event instanceof NIFlashCopyCreatedEvent) {
			NIFlashCopyEstablishEvent relationshipEvent = (NIFlashCopyEstablishEvent)event;
			NIFlashCopyAttribute attr = (NIFlashCopyAttribute)relationshipEvent
				.getRelationship().getAttributes();
			NIVolumeID sourceVolume = (NIVolumeID)relationshipEvent.getRelationship()
				.getResourcePair().getSource();
			NIVolumeID targetVolume = (NIVolumeID)relationshipEvent.getRelationship()
				.getResourcePair().getTarget();
			
			// Same layout as the withdrawn event minus the revertible flag, so every index after 5
			// is one lower than in that event.
			NISystemEventImpl eventImpl = new NISystemEventImpl(
				29,
				1, new Object[]{
					sourceVolume, 
					targetVolume, 
					new Boolean(attr.isTargetWriteInhibited()), 
					null, 
					new Boolean(attr.isChangeRecordingEnabled()), 
					new Boolean(attr.isPersistent()), 
					new Boolean(attr.isBackGroundCopyActive()),
					new Long(attr.getFLCSequenceNumber()),
					new Integer(attr.getPreserveMirrorParameterInfo())}, 
				new String[]{
					getVolumeNameFromID(sourceVolume),
					getVolumeNameFromID(targetVolume),
					attr.isTargetWriteInhibited()? "Enabled" : "Disabled", 
					null, 
					attr.isChangeRecordingEnabled()? "Enabled" : "Disabled", 
					attr.isPersistent()? "Enabled" : "Disabled", 
					attr.isBackGroundCopyActive()? "Enabled" : "Disabled",
					String.valueOf(attr.getFLCSequenceNumber()),
					NISystemEventConverter.fromPmirOption(attr.getPreserveMirrorParameterInfo())});
			
			eventImpl.setResource(relationshipEvent.getRelationship().getResourcePair());
			return eventImpl;
		}
		
		return null;
	}

}

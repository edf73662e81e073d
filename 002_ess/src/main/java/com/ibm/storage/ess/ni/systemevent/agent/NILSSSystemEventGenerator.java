/*
 * Turns one LSS event into zero or more system events. generateFromEvent matches creation and
 * deletion by event type. For a change event it also runs three separate old-versus-new checks:
 * SSID, copy services settings and resource group. Each helper returns one NISystemEventImpl or
 * null. Two formatting helpers render the LSS number and the SSID as fixed-width hexadecimal text
 * for the display strings.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.application.event.extensions.NILSSChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The NILSSSystemEventGenerator class encapsulates system events related to LSS
 * state, configuration.
 */
public class NILSSSystemEventGenerator extends NIAbstractSystemEventGenerator {

	public NILSSSystemEventGenerator(NISystemEventAgent agent) {
		super(agent);
	}

	
	/**
	 * Returns a new list that is never null and is empty when no helper matches. The order is
	 * fixed: created, deleted, then the three change checks. So one change event can yield up to
	 * three system events, one per changed area.
	 */
	public List generateFromEvent(NIEventImpl nievent) {
		List events = new ArrayList();

		// LSS Created Event
		NISystemEvent event = generateLSSCreatedEvent(nievent);
		if (event != null)
			events.add(event);

		// LSS Deleted Event
		event = generateLSSDeletedEvent(nievent);
		if (event != null)
			events.add(event);
		// The change helpers read both the old and the new resource, so they run only for change
		// events.
		if (nievent instanceof NILSSChangedEvent) {
			NILSSChangedEvent event1 = (NILSSChangedEvent) nievent;

			// LSS SSID Modified
			event = generateLSSSSIDModifiedEvent(event1);
			if (event != null)
				events.add(event);

			// LSS Copy Service attributes modified
			event = generateModifiedCopyServicesAttributesofLSSEvent(event1);
			if (event != null)
				events.add(event);

			// Assigned User Resource Scope
			event = generateLSSResourceScopeModifiedEvent(event1);
			if (event != null)
				events.add(event);
		}

		return events;
	}

	/**
	 * Get resource scope modified.
	 */
	private NISystemEvent generateLSSResourceScopeModifiedEvent(
			NILSSChangedEvent event) {
		NIResourceGroupID oldResourceGroup = event.getOldResource()
				.getResourceGroup();
		NIResourceGroupID newResourceGroup = event.getNewResource()
				.getResourceGroup();
		// The groups are compared by value with equals. The event reports only the new group, not
		// the old one.
		boolean resourceScopeChanged = !oldResourceGroup
				.equals(newResourceGroup);
		if (resourceScopeChanged) {
			NILSSID lssId = (NILSSID) event.getNewResource().getID();
			// The payload pairs raw objects with display strings. The objects are the LSS ID and
			// the new group ID. The strings are the two-digit LSS number and the group label that
			// NISystemEventUtil looks up through the agent.
			return new NISystemEventImpl(
					71,
					1, new Object[] { lssId,
							newResourceGroup }, new String[] {
							decorateLSSNumber(lssId),
							NISystemEventUtil.getResourceGroupLabelFromID(
									agent, newResourceGroup) });
		} else
			return null;
	}

	/**
	 * Formats the LSS number as uppercase hex with at least two digits. For 10, toHexString gives
	 * "a", padding gives "0a", and the result is "0A". For 31 it gives "1F" with no padding. Only
	 * values below 16 are padded, so 256 or more gives three or more digits.
	 */
	private String decorateLSSNumber(NILSSID id) {
		// each LSS has two digits for now
		int lssNumber = id.getLSSNumber();
		String lssString = Integer.toHexString(lssNumber);
		// pad the LSS number to two digits if less than 16
		if (lssNumber < 16) {
			lssString = "0" + lssString;
		}
		return lssString.toUpperCase();
	}

	/**
	 * Get copy services attributes modified.
	 */
	private NISystemEvent generateModifiedCopyServicesAttributesofLSSEvent(
			NILSSChangedEvent event) {
		boolean oldCriticalMode = event.getOldResource()
				.isCriticalModeEnabled();
		boolean newCriticalMode = event.getNewResource()
				.isCriticalModeEnabled();

		boolean oldElbStatus = event.getOldResource().isELBEnabled();
		boolean newElbStatus = event.getNewResource().isELBEnabled();

		int oldElbActiveTime = event.getOldResource().getELBActiveTime();
		int newElbActiveTime = event.getNewResource().getELBActiveTime();

		int oldToleratedDelayTime = event.getOldResource().getCCTimeout();
		int newToleratedDelayTime = event.getNewResource().getCCTimeout();

		int oldMetroMirrorTimeoutDelayTime = event.getOldResource()
				.getXRCTimeout();
		int newMetroMirrorTimeoutDelayTime = event.getNewResource()
				.getXRCTimeout();

		// A difference in any one of the five settings is enough. The event then carries all five
		// new values, changed or not, so the receiver sees the full current copy services
		// settings.
		boolean copyServicesAttrsChanged = (oldCriticalMode != newCriticalMode)
				|| (oldElbActiveTime != newElbActiveTime)
				|| (oldToleratedDelayTime != newToleratedDelayTime)
				|| (oldMetroMirrorTimeoutDelayTime != newMetroMirrorTimeoutDelayTime)
				|| (oldElbStatus != newElbStatus);
		if (copyServicesAttrsChanged) {
			NILSSID lssId = (NILSSID) event.getNewResource().getID();
			// The two boolean settings appear in the strings as "Enabled" or "Disabled" and the
			// three integers as decimal text, in the same order as the object array.
			return new NISystemEventImpl(
					68,
					1,
					new Object[] { lssId, new Boolean(newCriticalMode),
							new Boolean(newElbStatus),
							new Integer(newElbActiveTime),
							new Integer(newToleratedDelayTime),
							new Integer(newMetroMirrorTimeoutDelayTime) },
					new String[] { decorateLSSNumber(lssId),
							newCriticalMode ? "Enabled" : "Disabled",
							newElbStatus ? "Enabled" : "Disabled",
							String.valueOf(newElbActiveTime),
							String.valueOf(newToleratedDelayTime),
							String.valueOf(newMetroMirrorTimeoutDelayTime) });
		} else
			return null;
	}

	/**
	 * Get SSID Modified.
	 */
	private NISystemEvent generateLSSSSIDModifiedEvent(NILSSChangedEvent event) {
		int oldSsid = event.getOldResource().getSSID();
		int newSsid = event.getNewResource().getSSID();
		// Only the SSID value is compared, and the event reports the new SSID but not the old one.
		boolean ssidChanged = oldSsid != newSsid;
		if (ssidChanged) {
			NILSSID lssId = (NILSSID) event.getNewResource().getID();
			return new NISystemEventImpl(
					62,
					1, new Object[] { lssId,
							new Integer(newSsid) }, new String[] {
							decorateLSSNumber(lssId), decorateSSID(newSsid) });
		} else
			return null;
	}

	/**
	 * Left-pads the lowercase hex SSID with zeros to four characters. For 0x12, toHexString gives
	 * "12", two zeros are added, and the result is "0012". Unlike decorateLSSNumber, letters are
	 * not uppercased. A value needing five or more digits makes the pad count negative, so the
	 * loop adds nothing.
	 */
	private String decorateSSID(int ssid) {
		// pad the hex SSID to four digits
		String ssidString = Integer.toHexString(ssid);
		int lenghOfZeroToAdd = 4 - ssidString.length();
		for (int i = 0; i < lenghOfZeroToAdd; i++) {
			ssidString = "0" + ssidString;
		}
		return ssidString;
	}

	/**
	 * Generate LSS system event
	 */
	private NISystemEvent generateLSSCreatedEvent( NIEventImpl event )
	{
		// Everything except the event code comes from the created event's resource ID: the LSS ID,
		// device type, SSID and CU base type.
		if( event instanceof NILSSCreatedEvent )
		{
			NILSSID	lssId = (NILSSID) ((NILSSCreatedEvent)event).getResourceID().getID();
			// NISystemEventConverter turns the device type and CU base type into display text. The
			// SSID is boxed as an Integer and also padded through decorateSSID.
			return new NISystemEventImpl( 
					60,
					1, 
					new Object[] 
					         { 
							  lssId,
							  ((NILSSCreatedEvent)event).getResourceID().getDeviceType(),
							  new Integer( ((NILSSCreatedEvent)event).getResourceID().getSSID() ),
							  ((NILSSCreatedEvent)event).getResourceID().getCUBaseType()
					         }, 
					new String[] 
					          { 
			                  decorateLSSNumber(lssId),
			                  NISystemEventConverter.fromNIDeviceType(((NILSSCreatedEvent)event).getResourceID().getDeviceType()), 
			                  decorateSSID(((NILSSCreatedEvent)event).getResourceID().getSSID()),
			                  NISystemEventConverter.fromNICKDBaseCUType(((NILSSCreatedEvent)event).getResourceID().getCUBaseType()) 
					          }
					          );
		
		}
		else 
			return null;
	}
	
	/**
	 * Generate LSSDeleted system event
	 */
	private NISystemEvent generateLSSDeletedEvent( NIEventImpl event )
	{
		// A deletion reports only the LSS ID and its two-digit hex number; no other resource data
		// is read.
		if( event instanceof NILSSDeletedEvent )
		{
			NILSSID	lssId = (NILSSID) ((NILSSDeletedEvent)event).getResourceID().getID();
			return new NISystemEventImpl( 
					61,
					1, 
					new Object[] 
					         { 
							  lssId
					         }, 
					new String[] 
					          { 
			                  decorateLSSNumber(lssId)
					          }
					          );
		
		}
		else 
			return null;
	}
}

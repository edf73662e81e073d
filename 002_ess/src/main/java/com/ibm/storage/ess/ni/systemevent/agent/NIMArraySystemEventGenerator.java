/*
 * Turns array and rank change events into system events. Array change events go through three
 * independent checks: pool assignment, first configuration and state. Rank change events go to the
 * overdriven check, which looks up the owning array through the agent's array config service. Pool
 * assignment returns a list because one change can unassign, assign and reset capacity together.
 * The other checks return one event or null. The capacity events with four counts use the same
 * layout as those built by NIMArraySystemEventPoller.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIMArrayChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEvent;
import com.ibm.storage.ess.ni.application.resource.NIMArray;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

public class NIMArraySystemEventGenerator extends NIAbstractSystemEventGenerator {

	private final static Logger logger = NILoggerFactory
			.getLogger(NIMArraySystemEventGenerator.class);

	public NIMArraySystemEventGenerator(NISystemEventAgent agent) {
		super(agent);
	}

	
	/**
	 * Any other event type falls through, giving an empty list; the result is never null.
	 */
	public List generateFromEvent(NIEventImpl nievent) {
		List events = new ArrayList();

		if (nievent instanceof NIMArrayChangedEvent) {
			NIMArrayChangedEvent event = (NIMArrayChangedEvent) nievent;

			List newEvents = generateArrayAssignedEvent(event);
			if (newEvents != null) {
				events.addAll(newEvents);
			}

			// Array configuration changed (Array created)
			NISystemEvent newEvent = generateArrayConfiguredEvent(event);
			if (newEvent != null) {
				events.add(newEvent);
			}

			// Array state changed
			newEvent = generateArrayStateChangedEvent(event);
			if (newEvent != null) {
				events.add(newEvent);
			}
		} else if (nievent instanceof NIRankChangedEvent) {
			// Array overdriven
			NISystemEvent newEvent = generateArrayOverDrivenEvent(nievent);
			if (newEvent != null) {
				events.add(newEvent);
			}
		}

		return events;
	}

	/**
	 * Get array assigned to extent pool
	 */
	private List generateArrayAssignedEvent(NIMArrayChangedEvent event) {
		// Builds up to four events, and a null pool ID or a pool number of -1 counts as no pool.
		// Moving from pool A to pool B gives, in order: unassign from A, capacity with four zeros,
		// assign to B, and capacity with B's extent count and three zeros. Going from no pool to B
		// gives only the last two.
		List events = new ArrayList();

		NIMArray oldArray = event.getOldResource();
		NIMArray newArray = event.getNewResource();

		// Array Assigned Event
		boolean arrayChanged = !newArray.equals(oldArray);
		// Unchanged arrays skip both branches, so the list comes back empty rather than null.
		if (arrayChanged) {
			logger.debug_general("Old ExtentPoolID: "
					+ oldArray.getExtentPoolID() + "; New ExtentPoolID: "
					+ newArray.getExtentPoolID());

			NIMArrayID arrayId = (NIMArrayID) event.getNewResource().getID();
			// do an unassign
			if (oldArray.getExtentPoolID() != null
					&& oldArray.getExtentPoolID().getExtentPoolNumber() != -1
					&& !oldArray.getExtentPoolID().equals(
							newArray.getExtentPoolID())) {
				// The zeros fill the four count slots of the capacity event, the same slots the
				// poller fills with total, allocated and migrating extent counts. So the counts
				// reported for the array drop to zero when it leaves the pool.
				Integer zero = new Integer(0);
				String zeroString = String.valueOf(0);

				String epName = NISystemEventUtil.getPoolNameFromID(agent,
						oldArray.getExtentPoolID());
				events
						.add(new NISystemEventImpl(
								6,
								1,
								new Object[] { arrayId,
										oldArray.getExtentPoolID() },
								new String[] {
										NISystemEventConverter
												.fromNIMArrayID(arrayId),
										epName }));
				events
						.add(new NISystemEventImpl(
								2,
								1,
								new Object[] { arrayId, zero,
										zero, zero, zero },
								new String[] {
										NISystemEventConverter
												.fromNIMArrayID(arrayId),
										zeroString, zeroString, zeroString,
										zeroString }));

			}
			// do an assign
			if (newArray.getExtentPoolID() != null
					&& newArray.getExtentPoolID().getExtentPoolNumber() != -1
					&& !newArray.getExtentPoolID().equals(
							oldArray.getExtentPoolID())) {
				Integer zero = new Integer(0);
				String zeroString = String.valueOf(0);

				String epName = NISystemEventUtil.getPoolNameFromID(agent,
						newArray.getExtentPoolID());
				// The pool name fills both the third object slot and the third string slot. So the
				// assign event has three payload entries where the unassign event has two.
				events
						.add(new NISystemEventImpl(
								1,
								1,
								new Object[] { arrayId,
										newArray.getExtentPoolID(), epName },
								new String[] {
										NISystemEventConverter
												.fromNIMArrayID(arrayId),
										epName, epName }));
				// Only the total extent count comes from the array; the allocated and migrating
				// counts are sent as zero.
				events
						.add(new NISystemEventImpl(
								2,
								1,
								new Object[] { arrayId,
										new Integer((int) newArray
												.getNumExtents()), zero, zero,
										zero }, new String[] {
										NISystemEventConverter
												.fromNIMArrayID(arrayId),
										String.valueOf(newArray
												.getNumExtents()), zeroString,
										zeroString, zeroString }));

			}
		}

		return events;
	}

	/**
	 * Get array configured
	 */
	private NISystemEvent generateArrayConfiguredEvent(NIMArrayChangedEvent event) {
		NIMArray oldArray = event.getOldResource();
		NIMArray newArray = event.getNewResource();

		// Array Configured Event
		boolean arrayChanged = !newArray.equals(oldArray);
		// Fires only when the array changed and its RAID type or extent type was null before and
		// differs now, as when the array is first configured. Later changes from one set type to
		// another do not match, because the old value is not null.
		if (arrayChanged
				&& ((oldArray.getRaidType() != newArray.getRaidType() && oldArray
						.getRaidType() == null) || (oldArray.getExtentType() != newArray
						.getExtentType() && oldArray.getExtentType() == null))) {
			logger.debug_general("Old Raid Type: " + oldArray.getRaidType()
					+ "; New Raid Type: " + newArray.getRaidType()
					+ "; Old Extent Type: " + oldArray.getExtentType()
					+ "; New Extent Type: " + newArray.getExtentType());

			NIMArrayID arrayId = (NIMArrayID) event.getNewResource().getID();
			// The spare count comes from the new array's array site configuration. The extent and
			// RAID types are shown through NISystemEventConverter.
			return new NISystemEventImpl(
					3,
					1, new Object[] { arrayId,
							newArray.getExtentType(), newArray.getRaidType(),
							new Integer(newArray.getArraySiteConfiguration()
									.getNumSpares()) },
					new String[] {
							NISystemEventConverter.fromNIMArrayID(arrayId),
							NISystemEventConverter.fromNIExtentType(newArray
									.getExtentType()),
							NISystemEventConverter.fromNIRaidType(newArray
									.getRaidType()),
							String.valueOf(newArray.getArraySiteConfiguration()
									.getNumSpares()) });
		}

		return null;
	}

	/**
	 * Get Array State Changed
	 */
	private NISystemEvent generateArrayStateChangedEvent(
			NIMArrayChangedEvent event) {
		int oldArrayConfigState = event.getOldResource().getConfigState();
		int newArrayConfigState = event.getNewResource().getConfigState();
		int oldArrayDataState = event.getOldResource().getDataState();
		int newArrayDataState = event.getNewResource().getDataState();
		int oldPendingAction = event.getOldResource().getPendingAction();
		int newPendingAction = event.getNewResource().getPendingAction();

		boolean arrayConfigurationChanged = (newArrayConfigState != oldArrayConfigState);
		boolean arrayDataChanged = newArrayDataState != oldArrayDataState;
		// A change in pending action alone returns null. Pending actions are reported only
		// alongside a config or data state change.
		if (!arrayConfigurationChanged && !arrayDataChanged) {
			return null;
		}

		logger.debug_general("Old Config State: " + oldArrayConfigState
				+ "; New Config State: " + newArrayConfigState
				+ "; Old Data State: " + oldArrayDataState
				+ "; New Data State: " + newArrayDataState
				+ "; Old Pending Action: " + oldPendingAction
				+ "; New Pending Action: " + newPendingAction);

		NIMArrayID arrayId = (NIMArrayID) event.getNewResource().getID();

		// Severity follows the new state; a mapped data state change
		// overrides the severity of the configuration change.
		int severity = 0;
		// Severity starts at 0, and a config state outside the listed cases leaves it there.
		// Example: config changed to 22 gives 2; if the data state also changed to 0, the data
		// switch then sets 1. A data state outside its cases keeps the config result.
		if (arrayConfigurationChanged) {
			switch (newArrayConfigState) {
			case 0:
			case 3:
			case 4:
			case 2:
			case 21:
			case 56:
			case 1:
			case 5:
				severity = 1;
				break;
			case 22:
				severity = 2;
				break;
			case 6:
			case 8:
				severity = 3;
				break;
			}
		}
		if (arrayDataChanged) {
			switch (newArrayDataState) {
			case 1:
			case 3:
			case 5:
			case 2:
			case 4:
				severity = 3;
				break;
			case 0:
				severity = 1;
				break;

			}
		}
		// Runs last, so it overrides both switches. If the converter renders either new state as
		// "unknow", ignoring case, the severity becomes 3.
		if ("unknow".equalsIgnoreCase(NISystemEventConverter
				.fromNIMArrayConfigStatus(newArrayConfigState))
				|| "unknow".equalsIgnoreCase(NISystemEventConverter
						.fromNIMArrayDataStatus(newArrayDataState))) {
			severity = 3;
		}

		// The second argument is the computed severity, where the other events here pass a
		// constant. The payload holds old and new values of all three state fields plus their
		// converted text.
		return new NISystemEventImpl(
				5, severity,
				new Object[] { arrayId, new Integer(oldArrayConfigState),
						new Integer(newArrayConfigState),
						new Integer(oldArrayDataState),
						new Integer(newArrayDataState),
						new Integer(oldPendingAction),
						new Integer(newPendingAction) },
				new String[] {
						NISystemEventConverter.fromNIMArrayID(arrayId),
						NISystemEventConverter
								.fromNIMArrayConfigStatus(oldArrayConfigState),
						NISystemEventConverter
								.fromNIMArrayConfigStatus(newArrayConfigState),
						NISystemEventConverter
								.fromNIMArrayDataStatus(oldArrayDataState),
						NISystemEventConverter
								.fromNIMArrayDataStatus(newArrayDataState),
						NISystemEventConverter
								.fromNIMArrayPendingAction(oldPendingAction),
						NISystemEventConverter
								.fromNIMArrayPendingAction(newPendingAction) });
	}

	/**
	 * Get array over driven
	 */
	private NISystemEvent generateArrayOverDrivenEvent(NIEvent event) {
		// Only a rank saturation change from 0 to 1 is reported; every other transition gives
		// null.
		if (event instanceof NIRankChangedEvent) {
			NIRankChangedEvent rankEvent = (NIRankChangedEvent) event;

			NIRank oldRank = rankEvent.getOldResource();
			NIRank newRank = rankEvent.getNewResource();

			// Rank Over Driven
			if (oldRank.getRankSaturation() == 0
					&& newRank.getRankSaturation() == 1) {
				try {
					// The rank ID is used to fetch the array that contains it. Any exception is
					// logged and the method returns null, so a failed lookup drops only this
					// event.
					NIMArray array = agent.getMArrayConfigService().getMArray(
							(NIRankID) newRank.getID());

					// Severity is 2, and the payload is just the array ID and its converted text.
					return new NISystemEventImpl(
							4,
							2,
							new Object[] { (NIMArrayID) array.getID() },
							new String[] { NISystemEventConverter
									.fromNIMArrayID((NIMArrayID) array.getID()) });
				} catch (Exception e) {
					logger
							.error("error occurred while generating ArrayOverdriven system event");
					logger.throwable(e);
				}
			}
		}
		return null;
	}
}

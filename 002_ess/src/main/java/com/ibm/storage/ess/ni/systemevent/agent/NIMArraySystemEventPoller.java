/*
 * Polls the extent usage of every array, only on the leader node. It emits a capacity event when
 * an array's counts differ from the previous poll. doPolling delegates to
 * pollArrayCapacityChangedEvent. That method keeps the last successful usage result for each array
 * ID in arrayAllocatedMap, so state carries from one poll to the next on the same instance. The
 * first fully completed poll only records baselines.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.sfiserver.NIMArrayConfigServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIMArray;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NIMArraySystemEventPoller extends NISystemEventPoller {

	/**
	 * Maps each NIMArrayID to its last successful NIMArrayExtentUsageResult. Entries are replaced
	 * but never removed.
	 */
	private HashMap arrayAllocatedMap = null;

	// resource service
	private NIMArrayConfigServiceAgent mArrayAgent;

	/**
	 * Stays true until a poll finishes the whole loop; any early return leaves it set.
	 */
	private boolean firstQuery = true;

	public NIMArraySystemEventPoller(NISystemEventQueue queue,
			NISystemEventAgent agent) {
		super(queue, agent);
		mArrayAgent = agent.getMArrayConfigService();
		arrayAllocatedMap = new HashMap();
	}

	protected List doPolling() {
		List events = new ArrayList();

		// Poll Array extent status
		List newEvents = pollArrayCapacityChangedEvent();
		// Null from the helper covers not being leader, no ESS ID, a failed query and a server
		// error; all are treated as no events.
		if (newEvents != null)
			events.addAll(newEvents);

		return events;
	}

	/**
	 * Poll for the array capacity changed.
	 */
	private List pollArrayCapacityChangedEvent() {
				//System Event Poller is enabled only on Leader Node
		if (!NIAgentCache.CACHE.isLeaderNode())
			return null;
		
		try
		{
			// The service is fetched again on each poll rather than relying only on the one taken
			// in the constructor.
			mArrayAgent = agent.getMArrayConfigService();
			List events = new ArrayList();
			if (!checkESSID())
				return null;
			NIConfigQueryResult nIConfigQueryResult = mArrayAgent
				.getMArrays(essID);
		if (!isSuccessful(nIConfigQueryResult)){
				return null;
		}
		List arrays = nIConfigQueryResult
				.getResourceList();

		for (int i = 0; i < arrays.size(); i++) {
			// get the id
			NIMArrayID arrayId = (NIMArrayID) ((NIMArray) arrays.get(i))
					.getID();

			// compare with the new one
			NIMArrayExtentUsageResult result = mArrayAgent
					.queryExtentUsage(arrayId);

			if (isSuccessful(result)) {
				// put stores the new result and returns the previous one, so the map is updated
				// even when no event follows. A failed query leaves the old entry in place.
				NIMArrayExtentUsageResult old = (NIMArrayExtentUsageResult) arrayAllocatedMap
						.put(arrayId, result);
				// On the first poll only arrays already in the map are compared, so none emit
				// events. On later polls an array seen for the first time is compared against
				// zeros. For example, one with 100 extents and 40 allocated gives an event with
				// those counts.
				if ((old != null) || (firstQuery == false)) {
					int numExtents = result.getNumExtents();
					int oldNumExtents = 0;
					int numExtentsAllocated = result.getNumExtentsAllocated();
					int oldNumExtentsAllocated = 0;
					int numExtentsMigratingTarget = result
							.getNumExtentsMigratingTarget();
					int oldNumExtentsMigratingTarget = 0;
					int numExtentsMigratingSource = result
							.getNumExtentsMigratingSource();
					int oldNumExtentsMigratingSource = 0;
					if (old != null) {
						oldNumExtents = old.getNumExtents();
						oldNumExtentsAllocated = old
								.getNumExtentsAllocated();
						oldNumExtentsMigratingTarget = old
								.getNumExtentsMigratingTarget();
						oldNumExtentsMigratingSource = old
								.getNumExtentsMigratingSource();
					}

					// If any of the four counts differs, one event is emitted with all four new
					// values.
					if ((numExtents != oldNumExtents)
							|| (numExtentsAllocated != oldNumExtentsAllocated)
							|| (numExtentsMigratingTarget != oldNumExtentsMigratingTarget)
							|| (numExtentsMigratingSource != oldNumExtentsMigratingSource)) {
						events
								.add(new NISystemEventImpl(
										2,
										1,
										new Object[] {
												arrayId,
												new Integer(
														numExtents),
												new Integer(
														numExtentsAllocated),
												new Integer(
														numExtentsMigratingTarget),
												new Integer(
														numExtentsMigratingSource) },
										new String[] {
												NISystemEventConverter
														.fromNIMArrayID(arrayId),
												String
														.valueOf(
																numExtents),
												String
														.valueOf(
																numExtentsAllocated),
												String
														.valueOf(
																numExtentsMigratingTarget),
												String
														.valueOf(
																numExtentsMigratingSource) }));
					}
				}
			}
		}
		firstQuery = false;
		return events;
	}
		catch (NIServerException e)
		{
		 logger.throwable(e);
		}
		return null;
}
}

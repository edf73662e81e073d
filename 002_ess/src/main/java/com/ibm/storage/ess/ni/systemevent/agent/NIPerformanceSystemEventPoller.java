/*
 * Every 60 seconds, emits one system event built from the arguments 78 and 1 when the ESS server
 * name equals "HMC1" or the peer server is not online. Otherwise it returns an empty list.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.server.NIPeerServerState;

import java.util.ArrayList;
import java.util.List;

public class NIPerformanceSystemEventPoller extends NISystemEventPoller {

	private static final int POLLING_INTERVAL = 60000; // 60 seconds

	public NIPerformanceSystemEventPoller(NISystemEventQueue queue) {
		super(queue);
		// Replaces the inherited polling interval, given in milliseconds.
		interval = POLLING_INTERVAL;
	}

	protected List doPolling() {
		List events = new ArrayList();

		if (NIMessageRouterMetaData.getEssServerName().equals(
				"HMC1")
				|| !NIPeerServerState.isOnline()) {

			events.add(new NISystemEventImpl(78, 1));
		}

		return events;
	}

}

/*
 * Starts or stops a list of pollers together; a null list makes both calls do nothing.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Iterator;
import java.util.List;

public class NISystemEventPollingMgr {
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventPollingMgr.class);

    private List pollers;

    public NISystemEventPollingMgr(List pollers) {
        this.pollers = pollers;
    }

    public void startPolling() {
        if (pollers != null) {
            logger.debug_general("starting all system event pollers...");

            for (Iterator iter = pollers.iterator(); iter.hasNext();) {
                // Every element must be an NISystemEventPoller.
                NISystemEventPoller poller = (NISystemEventPoller) iter.next();
                poller.start();
            }
        }
    }

    public void stopPolling() {
        if (pollers != null) {
            logger.debug_general("shutting down all system event pollers...");

            for (Iterator iter = pollers.iterator(); iter.hasNext();) {
                NISystemEventPoller poller = (NISystemEventPoller) iter.next();
                // shutDown interrupts each poller's thread, so startPolling must have run first.
                poller.shutDown();
            }
        }
    }
}

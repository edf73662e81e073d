/*
 * Base for periodic system event pollers. Each poller runs on its own thread, calls the subclass's
 * doPolling, enqueues whatever system events it returns on the shared system event queue, then
 * sleeps for interval milliseconds. A failed poll is logged and the loop goes on. Helpers look up
 * the ESS id lazily through the agent's logical configuration service and cache it once found.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.Iterator;
import java.util.List;

public abstract class NISystemEventPoller implements Runnable {
    protected static final Logger logger = NILoggerFactory.getLogger(NISystemEventPoller.class);
    /**
     * Default of 60000 ms; subclasses may change it. Because the sleep follows the poll, one cycle
     * lasts the polling time plus this interval.
     */
    protected long interval = 60000;
    /**
     * getClass runs on the instance, so the thread is named after the concrete subclass.
     */
    private String pollerName = getClass().getName();
    private boolean bShutdown;
    /**
     * Set only by start, so start must run before shutDown.
     */
    private Thread pollerT;
    private NISystemEventQueue sysEvtQueue;
    protected NIESSID essID = null;
    protected NISystemEventAgent agent = null;

    /**
     * Leaves agent null, so getESSID and checkESSID must not be used by pollers built this way.
     */
    public NISystemEventPoller(NISystemEventQueue sysEvtQueue) {
        this.sysEvtQueue = sysEvtQueue;
    }

    public NISystemEventPoller(NISystemEventQueue sysEvtQueue, NISystemEventAgent agent) {
        this.agent = agent;
        this.sysEvtQueue = sysEvtQueue;
        
        // essID is still null from its initializer here, so every construction with an agent tries
        // the lookup once.
        if (essID == null) {
            getESSID();
        }
    }

    /**
     * Takes the first ESS in the result; on an exception, a failed or empty result, or a null
     * service, essID stays null.
     */
    protected void getESSID() {
        NILogicalConfigurationServiceAgent lca =
            (NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService();

        NIConfigQueryResult result;
        NIESS ess = null;

        try {
            if (lca != null) {
                result = lca.getESSs();

                if (isSuccessful(result) && result.getResourceList().size() > 0) {
                    ess = (NIESS)result.getResourceList().get(0);
                    essID = (NIESSID) ess.getID();
                }
            }
        } catch (NIServerException e) {
            logger.debug_general("Unable to get ess id");
            logger.throwable(e);
        }
    }

    /**
     * Retries the lookup on each call until an id is found, after which the cached value is
     * returned.
     */
    protected boolean checkESSID() {
        if (essID == null) {
            getESSID();
        }

        return (essID != null) ? true : false;
    }

    protected boolean isSuccessful(NIResult result) {
        if (result == null) {
            return false;
        } else {
            return result.isSuccessful();
        }
    }

    /**
     * Makes a new thread on each call.
     */
    public void start() {
        pollerT = new Thread(this, pollerName);
        pollerT.start();
    }

    /*
     * polling method is supposed to be implemented in the child classes.
     */
    protected abstract List doPolling();

    public void shutDown() {
        bShutdown = true;
        // The interrupt cuts short the sleep in run, whose empty handler lets the loop reach the
        // flag check.
        pollerT.interrupt();
        logger.debug_general("NISystemEventPoller: shutting down");
    }

    public void run() {
        while (bShutdown == false) {
            try {

                List sysEvtList = doPolling();

                if (sysEvtList != null) {
                    Iterator listIter = sysEvtList.iterator();
                    while(listIter.hasNext()) {
                        NISystemEventImpl sysEvt = (NISystemEventImpl)listIter.next();
                        // Events of type 78 are still enqueued, just without the debug line.
                        if (sysEvt.getEventType() != 78)
                            logger.debug_general("System event polled: " + sysEvt);

                        sysEvtQueue.enqueueSystemEvent(sysEvt);
                    }
                }
            } catch (Exception e) {
                logger.error("error while polling System Event in " + pollerT.getName());
                logger.throwable(e);
            }
            
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // Do nothing
            }
        }
    }
}

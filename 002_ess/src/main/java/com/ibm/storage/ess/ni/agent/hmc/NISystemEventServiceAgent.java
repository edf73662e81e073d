/*
 * Handles system-event queries and event state changes by calling the database manager passed to
 * the constructor. Every method except isSystemEventEnabled first calls checkSystemEventEnabled,
 * which throws NIUnsupportedException when the feature is off, so nothing reaches the manager in
 * that case. Query results are wrapped with a success flag of true and code 0. The mark methods
 * read one event, move its severity between paired active and inactive values, and write it back
 * with updateSystemEvent. Outcomes such as a missing event are reported through result codes, not
 * exceptions.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCSystemEventEnablement;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCSystemEventEnablementImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NISystemEventService;
import com.ibm.storage.ess.ni.systemevent.NISystemEventDatabaseManager;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A local agent that services the NISystemEventService queries. 
 * <p>System Events from what is stored in the datastore.  All of the works will be performed
 * locally within the JVM.
 */
public class NISystemEventServiceAgent implements NISystemEventService{
    
    /**
     * Logger.
     */
    private static final Logger logger = 
        NILoggerFactory.getLogger(NISystemEventServiceAgent.class);
        
    /**
     * Local agent access to the database manager.
     */
    private NISystemEventDatabaseManager eventDataBaseMgr;

    /**
     * Creates an instance.
     * @param mgr The database manager that holds the system event objects.
     */
    public NISystemEventServiceAgent(NISystemEventDatabaseManager mgr) {
        // The manager is stored as given and used by every query and update; no null check is made
        // here.
        eventDataBaseMgr = mgr;
    }

    /**
     * {@inheritDoc}
     */
    public NIConfigQueryResult getSystemEvents() 
        throws NIUnsupportedException, NIServerException, 
        NIUnauthorizedServerException, NIUnavailableServerException {
        // The enablement check must come before the query so a disabled feature never reads the
        // datastore.
        checkSystemEventEnabled();
        return new NIConfigQueryResultImpl(eventDataBaseMgr.getSystemEvents(), 
                    true, 0L);
    }

    /**
     * {@inheritDoc}
     */
    public NIConfigQueryResult getSystemEvents(NISystemEventID startingSystemEventID,
                int count) 
                throws NIUnsupportedException, NIServerException,
                NIUnauthorizedServerException, NIUnavailableServerException {
        
        checkSystemEventEnabled();
        // Start ID and count go to the manager unchanged; how a missing start ID or a zero count
        // is handled is left to it.
        return new NIConfigQueryResultImpl(eventDataBaseMgr
                    .getSystemEvents(startingSystemEventID, count),
                    true, 0L);
    }

    public NIConfigQueryResult getSystemEvents(Calendar iStartDate, Calendar iEndDate, int[] iSeverities) 
                throws NIUnsupportedException, NIServerException,
                NIUnauthorizedServerException, NIUnavailableServerException {

        checkSystemEventEnabled();
        // Date range and severity filter go to the manager unchanged, and the matching events are
        // wrapped as a successful result.
        return new NIConfigQueryResultImpl(eventDataBaseMgr
                    .getSystemEvents(iStartDate, iEndDate, iSeverities),
                    true, 0L);
    }
    
    /**
     * {@inheritDoc}
     */
    public NIConfigQueryResult getSystemEvent(NISystemEventID systemEventID) 
        throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, 
        NIUnavailableServerException {
        
        checkSystemEventEnabled();
        List l = new ArrayList();
        // The event looked up here, which markSystemEventActive shows can be null, is added to the
        // list as is, so this method gives no not-found code.
        l.add(eventDataBaseMgr.getSystemEvent(systemEventID));
        return new NIConfigQueryResultImpl(l, 
                    true, 0L);
        
    }

    /**
     * {@inheritDoc}
     */
    public NIHMCSystemEventEnablement isSystemEventEnabled() 
        throws NIUnsupportedException, NIServerException, 
        NIUnauthorizedServerException, NIUnavailableServerException {
        // No enablement check is made here, so callers can learn the feature state, the dual-HMC
        // setting and the current HMC even while events are disabled.
        return new NIHMCSystemEventEnablementImpl(true, 0L,               
                    NISecurityUtil.dualHMCsConfigured(),
                    NISecurityUtil.getHMC(), NISystemEventAgent.isSystemEventEnabled());
    }
    
    /**
     * {@inheritDoc}
     */
    public NIConfigResult markSystemEventActive(NISystemEventID systemEventID) 
        throws NIUnsupportedException, NIServerException, 
        NIUnauthorizedServerException, NIUnavailableServerException {
        checkSystemEventEnabled();
        NISystemEventImpl se = eventDataBaseMgr.getSystemEvent(systemEventID);
        // A missing event ends the call with a failure code and no update.
        if (se == null)    {
            return new NIConfigResultImpl(systemEventID, 
                        false, -1099681790L);
        }
        
        // Inactive severities map back to their active counterparts (5 -> 3, 4 -> 2).
        if (se.getSeverity() == 5)    {
            // An event that was deactivated automatically cannot be reactivated; it keeps its
            // inactive severity and a separate failure code is returned.
            if (se.isAutoDeactivated())    {
                return new NIConfigResultImpl(systemEventID, 
                            false, -1099681789L);
            }
            se.setSeverity(3);
            eventDataBaseMgr.updateSystemEvent(se);
        }
        else if (se.getSeverity() == 4)    {
            if (se.isAutoDeactivated())    {
                return new NIConfigResultImpl(systemEventID, 
                            false, -1099681789L);
            }
            se.setSeverity(2);
            eventDataBaseMgr.updateSystemEvent(se);
        }
        else {
            // Any severity other than 5 or 4 counts as not inactive, so activation is refused with
            // another failure code and nothing is written.
            return new NIConfigResultImpl(systemEventID, 
            false, -1099681788L);
        }
        return new NIConfigResultImpl(systemEventID, 
                    true, 0L);
    }

    /**
     * {@inheritDoc}
     */
    public NIConfigResult markSystemEventInactive(NISystemEventID systemEventID) 
        throws NIUnsupportedException, NIServerException, 
        NIUnauthorizedServerException, NIUnavailableServerException {
        checkSystemEventEnabled();
        
        NISystemEventImpl se = eventDataBaseMgr.getSystemEvent(systemEventID);
        if (se == null)    {
            // A missing event fails the same way as in markSystemEventActive.
            return new NIConfigResultImpl(systemEventID, 
                        false, -1099681790L);
        }
        // Active severities map to their inactive counterparts (3 -> 5, 2 -> 4).
        if (se.getSeverity() == 3)    {
            se.setSeverity(5);
            eventDataBaseMgr.updateSystemEvent(se);
        }
        else if (se.getSeverity() == 2)    {
            se.setSeverity(4);
            eventDataBaseMgr.updateSystemEvent(se);
        }
        // Success is returned even when the severity was neither 3 nor 2, so marking an already
        // inactive event leaves it unchanged and still reports true with code 0.
        return new NIConfigResultImpl(systemEventID, 
                    true, 0L);        
    }    

    /**
     * Checks if the SystemEvent feature is enabled.  If not, throws an exception.
     * @throws NIUnsupportedException NIUnsupportedException if this feature is not enabled.
     */
    private void checkSystemEventEnabled() throws NIUnsupportedException {
         // The enabled state is read on every call, so a change to it takes effect on the next
         // request.
         if (!NISystemEventAgent.isSystemEventEnabled()) {
             throw new NIUnsupportedException("System Event is not supported.");
         }
    }

}

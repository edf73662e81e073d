package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCCGFailureInfo;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCConstants;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * Interface that defines the NIAsyncPPRCEvent object available on the API. All
 * asynchronous PPRC events extend from this interface.
 *
 *
 */
public interface NIAsyncPPRCEvent extends NICopyServicesEvent,
        NIAsyncPPRCConstants {

    /**
     * Method for getting the master ESSID of the session.
     *
     * @return an NIESSID
     */
    public NIESSID getMasterESSID();

    /**
     * Method for getting the session ID of the async PPRC session.
     *
     * @return an NISessionID
     */
    public NISessionID getSessionID();

    /**
     * Method for getting the Async PPRC event type.
     *
     * @return an int containing the type of event.
     */
    public int getEventType();

    /**
     * Method for getting the state of the async PPRC of the event.
     *
     * @return an int containing the state of the async PPRC.
     */
    public int getAsyncPPRCState();

    /**
     * Method for getting the most recent Consistency Group failure information
     * of this pair while it is in the Fatal state.
     *
     * @return NIAsyncPPRCCGFailureInfo
     */
    public NIAsyncPPRCCGFailureInfo getMostRecentCGFailureInfo();
}

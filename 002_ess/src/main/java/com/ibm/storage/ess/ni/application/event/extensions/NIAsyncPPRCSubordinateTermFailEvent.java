package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * Interface that defines the NIAsyncPPRCSubordinateTermFailEvent object
 * available on the API.
 *
 *
 */
public interface NIAsyncPPRCSubordinateTermFailEvent extends
        NIAsyncPPRCEvent {

    /**
     * Method for getting the subordinate Sequence Number of the subordinate
     * pair.
     *
     * @return a String
     */
    public String getSubordinateSequenceNumber();

    /**
     * Method for getting the subordinate ESSID of the subordinate pair.
     *
     * @return an NIESSID
     */
    public NIESSID getSubordinateESSID();

}

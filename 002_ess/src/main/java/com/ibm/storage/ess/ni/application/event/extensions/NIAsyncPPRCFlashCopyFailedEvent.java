package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * Interface that defines the NIAsyncPPRCFlashCopyFailedEvent object available
 * on the API.
 *
 */
public interface NIAsyncPPRCFlashCopyFailedEvent extends NIAsyncPPRCEvent {

    /**
     * Method for getting the subordinate ESSID of the PPRC Session.
     *
     * @return an NIESSID
     */
    public NIESSID getSubordinateESSID();
}

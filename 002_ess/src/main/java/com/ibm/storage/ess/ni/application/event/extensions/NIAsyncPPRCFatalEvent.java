package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIAsyncPPRCFatalEvent object available on the API.
 * Extends from NIAsyncPPRCEvent.
 *
 *
 */
public interface NIAsyncPPRCFatalEvent extends NIAsyncPPRCEvent {

    /**
     * Method for getting the Consistency Group Reason Code.
     *
     * @return an int to indentify the reason for entering the fatal state
     */
    public int getFatalReason();
}

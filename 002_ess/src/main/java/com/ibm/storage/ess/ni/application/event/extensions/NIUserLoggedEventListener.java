package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Root listener for user logging event.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserLoggedEvent
 */
public interface NIUserLoggedEventListener extends NIUserAccountEventListener {
    // No methods defined here.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserLoginFailedEvent
 */
public interface NIUserLoginFailedEventListener extends NIUserLoggedEventListener {
    // No operations defined.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * User logged in.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserLoggedEvent
 */
public interface NIUserLoginInEvent extends NIUserLoggedEvent {
    // No operations defined.
}

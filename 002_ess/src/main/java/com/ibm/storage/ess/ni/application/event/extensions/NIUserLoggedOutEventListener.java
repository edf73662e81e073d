package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for user log out.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserLoggedOutEvent
 */
public interface NIUserLoggedOutEventListener extends NIUserLoggedEventListener {
    // No operations defined.
}

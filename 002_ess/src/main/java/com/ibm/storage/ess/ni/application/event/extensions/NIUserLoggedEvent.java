package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Root interface for authentication event.
 */
public interface NIUserLoggedEvent extends NIUserAccountEvent {
    // No methods defined here.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Event for user unlocked.
 */
public interface NIUserUnlockedEvent extends NIUserAccountSecurityControlEvent {
    // No operations defined.
}

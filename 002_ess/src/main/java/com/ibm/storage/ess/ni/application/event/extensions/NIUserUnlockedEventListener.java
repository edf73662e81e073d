package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listener for account unlocked event.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserUnlockedEvent
 */
public interface NIUserUnlockedEventListener extends NIUserAccountSecurityControlEventListener {
    // No operations defined.
}

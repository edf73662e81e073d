package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserLockedEvent
 */
public interface NIUserLockedEventListener extends NIUserAccountSecurityControlEventListener {
    // No operations defined.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Event indicating that password has expired.
 */
public interface NIUserPwdExpiredEvent extends NIUserAccountModifiedEvent {
    // No operations defined.
}

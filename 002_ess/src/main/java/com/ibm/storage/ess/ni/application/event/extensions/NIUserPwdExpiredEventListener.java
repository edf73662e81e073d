package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Event listener for password expired event.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIUserPwdExpiredEvent
 */
public interface NIUserPwdExpiredEventListener extends NIUserAccountModifiedEventListener {
    // No operations defined.
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Fired for events when user is locked.
 */
public interface NIUserLockedEvent extends NIUserAccountSecurityControlEvent {

}

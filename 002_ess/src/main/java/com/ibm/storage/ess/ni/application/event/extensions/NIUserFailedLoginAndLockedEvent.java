package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserFailedLoginAndLockedEvent</code> represents a user account temporally disabled event. This event is issued
 * after user account has been disabled in case the failed login threshold has been exceeded.
 */
public interface NIUserFailedLoginAndLockedEvent extends NIUserAccountSecurityControlEvent
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserFailedLoginAndLockedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIUserFailedLoginAndLockedEvent</code>
 * 
 * @see NIUserFailedLoginAndLockedEvent
 */
public interface NIUserFailedLoginAndLockedEventListener extends NIUserAccountSecurityControlEventListener
{
}

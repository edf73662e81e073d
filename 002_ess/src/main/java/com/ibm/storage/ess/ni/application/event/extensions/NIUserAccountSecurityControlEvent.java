package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountSecurityControlEvent</code> serves as the base interface for user account security control related NI
 * extensions.
 */
public interface NIUserAccountSecurityControlEvent extends NIUserAccountEvent
{
}

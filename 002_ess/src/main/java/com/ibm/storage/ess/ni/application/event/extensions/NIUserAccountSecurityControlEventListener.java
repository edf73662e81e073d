package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountSecurityControlEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumers of user account security control related specific NI extension.
 * 
 */
public interface NIUserAccountSecurityControlEventListener extends NIUserAccountEventListener
{
}

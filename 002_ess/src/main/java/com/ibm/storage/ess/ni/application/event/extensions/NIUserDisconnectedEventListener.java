package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserDisconnectedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIUserDiconnectedEvent</code>
 * 
 * @see NIUserDiconnectedEvent
 */

public interface NIUserDisconnectedEventListener extends NIUserAccountSecurityControlEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIUserAccountCreatedEvent</code>
 * 
 * @see NIUserAccountCreatedEvent
 */
public interface NIUserAccountCreatedEventListener extends NIUserAccountEventListener
{
}

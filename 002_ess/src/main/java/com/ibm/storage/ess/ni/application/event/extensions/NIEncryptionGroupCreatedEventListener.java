package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The interface for Encryption groups created event listener.
 * 
 * @see NIEncryptionGroupCreatedEvent
 */

public interface NIEncryptionGroupCreatedEventListener extends
        NIEncryptionGroupEventListener
{
}

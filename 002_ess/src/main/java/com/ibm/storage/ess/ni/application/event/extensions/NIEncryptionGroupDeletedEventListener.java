package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The interface for Encryption groups deleted event listener.
 * 
 * @see NIEncryptionGroupDeletedEvent
 */

public interface NIEncryptionGroupDeletedEventListener extends
        NIEncryptionGroupEventListener
{
}

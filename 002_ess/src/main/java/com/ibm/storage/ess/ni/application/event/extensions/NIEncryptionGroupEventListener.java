package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The interface the users must implement to subscribe to Encryption Group
 * events.
 * 
 * @see NIResourceEventListener
 * @see NIEncryptionGroupEvent
 */

public interface NIEncryptionGroupEventListener extends
        NIResourceEventListener
{
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Base interface for the Encryption Group-related NI events.
 */
public interface NIEncryptionGroupEvent
{
}

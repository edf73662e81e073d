package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;

/**
 * The interface for Encryption groups changed event listener.
 * 
 * @see NIEncryptionGroupChangedEvent
 */

public interface NIEncryptionGroupChangedEventListener extends
        NIEncryptionGroupEventListener
{
    /**
     * Get the old resource.
     * 
     * @return the old resource
     */
    public NIEncryptionGroup getOldResource();

    /**
     * Get the new resource.
     * 
     * @return the new resource
     */
    public NIEncryptionGroup getNewResource();
}

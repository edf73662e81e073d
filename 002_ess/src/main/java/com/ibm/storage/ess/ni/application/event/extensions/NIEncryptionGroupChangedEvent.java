package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;

/**
 * Encryption groups have been changed in the ESS domain.
 * 
 * @see NIEncryptionGroupEvent
 * 
 */

public interface NIEncryptionGroupChangedEvent extends NIEncryptionGroupEvent
{
    /**
     * Get the old resources.
     * 
     * @return the old resources
     */
    public NIEncryptionGroup[] getOldResources();

    /**
     * Get the new resources.
     * 
     * @return the new resources
     */
    public NIEncryptionGroup[] getNewResources();
}

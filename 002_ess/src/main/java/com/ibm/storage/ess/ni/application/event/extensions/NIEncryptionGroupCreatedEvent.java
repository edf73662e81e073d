package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;

/**
 * An Encryption group has been discovered or created in the ESS domain
 * 
 * @see NIEncryptionGroupEvent
 * 
 */

public interface NIEncryptionGroupCreatedEvent extends
        NIEncryptionGroupEvent
{
    /**
     * Get the newly created resources.
     * 
     * @return the newly created resources
     */
    public NIEncryptionGroup[] getResources();
}

package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;

/**
 * An Encryption group has been removed from the ESS domain
 * 
 * @see NIEncryptionGroupEvent
 * 
 */

public interface NIEncryptionGroupDeletedEvent extends
        NIEncryptionGroupEvent
{
    /**
     * Get the deleted resources.
     * 
     * @return the deleted resources
     */
    public NIEncryptionGroup[] getResources();
}

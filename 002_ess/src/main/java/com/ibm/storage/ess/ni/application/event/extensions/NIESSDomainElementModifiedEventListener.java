package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Specifies a listener interface for Storage Server domain element modified events.
 * @see NIInitialConfigurationEventListener
 * @see NIESSDomainElementModifiedEvent
 */
public interface NIESSDomainElementModifiedEventListener extends NIInitialConfigurationEventListener
{
                                                  
}

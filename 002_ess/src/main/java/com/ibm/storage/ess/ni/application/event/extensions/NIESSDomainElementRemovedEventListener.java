package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Specifies a listener interface for Storage Server domain element removed events.
 * @see NIInitialConfigurationEventListener
 * @see NIESSDomainElementRemovedEvent
 */
public interface NIESSDomainElementRemovedEventListener extends NIInitialConfigurationEventListener
{
                                                  
}

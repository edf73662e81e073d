package com.ibm.storage.ess.ni.application.event.extensions;

/**
 *  Specifies a listener interface for ESS domain element add events.
 *  @see NIInitialConfigurationEventListener
 *  @see NIESSDomainElementAddedEvent
 */
public interface NIESSDomainElementAddedEventListener extends NIInitialConfigurationEventListener
{
                                                  
}

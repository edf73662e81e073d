package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

/**
 *  The ESS domain element can be used to discover ESS cluster removals.
 *  The client will want to disconnect from ESS resources after receiving
 *  this event.
 *
 *  @see com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEvent
 *  @see NIESSDomainElement
 */
public interface NIESSDomainElementRemovedEvent extends NIInitialConfigurationEvent
{
	
    /**
     *  Get the ESS domain element that was removed.
     */
    public NIESSDomainElement getRemovedESSDomainElement();
                                            
}

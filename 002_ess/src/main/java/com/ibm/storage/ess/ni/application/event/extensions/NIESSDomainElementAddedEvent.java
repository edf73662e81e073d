package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

/**
 *  The ESS domain element can be used to discover new ESS cluster adds.
 *  The client will want to get the new resources after receiving this event.
 *
 *  @see com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEvent
 *  @see NIESSDomainElement
 */
public interface NIESSDomainElementAddedEvent extends NIInitialConfigurationEvent
{
	
    /**
     *  Get the ESS domain element that was discovered.
     */
    public NIESSDomainElement getAddedESSDomainElement();
                                            
}

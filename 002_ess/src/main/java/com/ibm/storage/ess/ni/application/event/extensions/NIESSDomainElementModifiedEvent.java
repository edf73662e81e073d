package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

/**
 *  The ESS domain element can be used to discover changes that have been
 *  made to ESS resources.
 *
 *  @see com.ibm.storage.ess.ni.application.event.extensions.NIInitialConfigurationEvent
 *  @see NIESSDomainElement
 */
public interface NIESSDomainElementModifiedEvent extends NIInitialConfigurationEvent
{
	
    /**
     *  Get the old ESS domain element that was modified.
     */
    public NIESSDomainElement getOldESSDomainElement();
                                            
    /**
     *  Get the new ESS domain element that was modified.
     */
    public NIESSDomainElement getNewESSDomainElement();

}

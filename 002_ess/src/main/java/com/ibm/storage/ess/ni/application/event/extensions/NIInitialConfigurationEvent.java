package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 *  This is a skeleton interface to define a tag for an NIEvent, so that meta
 *  resource type of events like NIESSDomainElementAddedEvent can be identified.
 */
public interface NIInitialConfigurationEvent extends NIEvent
{

}

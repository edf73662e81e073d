package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This interface identifies an event for Host attachment operations.
 */
public interface NIHostEvent 
{

}

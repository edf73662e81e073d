package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI ProblemLog events (<CODE>NIProblemLogCreatedEvent</CODE>). 
 */
public abstract interface NIProblemLogCreatedEventListener
{
	//empty
}

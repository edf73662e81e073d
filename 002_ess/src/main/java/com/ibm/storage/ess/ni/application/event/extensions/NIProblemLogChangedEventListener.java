package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI ProblemLog events (<CODE>NIProblemLogChangedEvent</CODE>). 
 */
public abstract interface NIProblemLogChangedEventListener
{
	//empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive NI ProblemLog events (<CODE>NIProblemLogEvent</CODE>). 
 */
public abstract interface NIProblemLogEventListener
{
	//empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface for receiving connection information. When the communication line is established (the system is managed) this event will occur. 
 *
 */
public abstract interface NIManagementConsoleOnlineEventListener 
	extends NIConnectionEventListener {
	//empty
}

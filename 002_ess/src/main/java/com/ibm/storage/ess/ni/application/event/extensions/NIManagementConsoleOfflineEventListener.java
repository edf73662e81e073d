package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface for receiving connection loss information. When the communication line is broken (the system is no longer managed) this event will occur. 
 *
 */
public abstract interface NIManagementConsoleOfflineEventListener 
	extends NIConnectionEventListener {
	//empty
}

package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event indicates a status change in the communication line with the Management Console.
 * This event occurs when the connection with the Management Console is severed (the system is no longer managed). 
 *
 */
public abstract interface NIManagementConsoleOfflineEvent extends NIConnectionEvent {
	// empty
}

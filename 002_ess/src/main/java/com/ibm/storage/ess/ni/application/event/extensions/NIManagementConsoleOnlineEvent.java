package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This event indicates a status change in the communication line with the Management Console.
 * This event occurs when the connection between the host and the Management Console is established (the system is managed). 
 *
 */
public abstract interface NIManagementConsoleOnlineEvent extends NIConnectionEvent {
	// empty
}

package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

/**
 * This interface is implemented by a class that wishes to get responses from an NIClient.
 * 
 */
interface NIClientResponseProcessor {
	/**
	 * processResponse is called -> process it.
	 * 
	 * @param command
	 *            - the command to process
	 */
	public void processResponse(NICommand command);

	/**
	 * @return a string identifying the client label.
	 */
	public String getClientLabel();
}

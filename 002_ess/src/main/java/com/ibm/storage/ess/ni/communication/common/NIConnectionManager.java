/*
 * Calls made by the connection communications: getNewToken issues a token and may fail, addClient
 * registers a handler under a token, and reconnectClient registers a handler under an existing
 * token.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;

public interface  NIConnectionManager
{
	public void addClient(NIClientConnectionToken token, NIHandler handler);
	
	public NIClientConnectionToken getNewToken()
			throws NIUnavailableServerException;
			
	public void reconnectClient(NIClientConnectionToken token, NIHandler handler)
			throws NIUnavailableServerException;
}

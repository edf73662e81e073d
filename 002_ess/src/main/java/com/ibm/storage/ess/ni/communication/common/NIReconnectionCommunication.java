/*
 * Re-registers a handler under the token given at construction instead of asking the manager for a
 * new one. Failures go through the inherited handleException, so checkException reports them in
 * the same way.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIReconnectionCommunication extends NIConnectionCommunication
{
	private static final long serialVersionUID = 1L;
   private static final Logger logger    = NILoggerFactory.getLogger(NIConnectionCommunication.class);
	
	private NIClientConnectionToken token = null;
	
	public NIReconnectionCommunication(NIClientConnectionToken clientToken)
	{
		token = clientToken;
	}
	
	public void execute(NIConnectionManager manager, NIHandler handler)
	{
		try
		{
			manager.reconnectClient(token, handler);
		}
		catch (Exception e)
		{
			handleException(e);
		}
	}
}

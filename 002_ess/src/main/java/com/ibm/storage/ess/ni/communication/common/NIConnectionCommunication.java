/*
 * Registers a handler with a connection manager under a newly issued token, and holds back any
 * failure for later. execute never throws; the caller runs it and then calls checkException to
 * surface the stored NIUnavailableServerException, which stays set for every later check.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIConnectionCommunication implements NICommunication
{
	private static final long serialVersionUID = 1L;
   private static final Logger logger    = NILoggerFactory.getLogger(NIConnectionCommunication.class);
	
	private NIUnavailableServerException exception = null;
	
	public NIConnectionCommunication()
	{
         logger.debug_general("creation","NIConnectionCommunication",
                                "<init>",null);
	}
	
	public void execute(NIConnectionManager manager, NIHandler handler)
	{
		try
		{
			manager.addClient(manager.getNewToken(), handler);
		}
		catch (Exception e)
		{
			handleException(e);
		}
	}

	/**
	 * An NIUnavailableServerException is kept as it is; any other exception is logged and replaced
	 * by a new one, so checkException only ever throws that type.
	 */
	protected void handleException(Exception e)
	{
		if (e instanceof NIUnavailableServerException)
			exception = (NIUnavailableServerException) e;
		else
		{
			logger.throwable(e);
			exception = new NIUnavailableServerException();
		}
	}

	public void checkException() throws NIUnavailableServerException
	{
		if (exception != null)
			throw exception;
	}
}

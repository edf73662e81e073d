package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Exception thrown when the client for some reason was not able to
 * send an authentication token back to the server.  It may be because
 * there was no communication between client and server or something
 * happened to the client.
 */
public class NIConnectionTimeoutException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIConnectionTimeoutException.class);

	/**
	 * Basic constructor.
	 */
	public NIConnectionTimeoutException()
	{
		super();
	}

	/**
	 * @param message the detail message
	 */
	public NIConnectionTimeoutException(String message)
	{
		super(message);
	}
}

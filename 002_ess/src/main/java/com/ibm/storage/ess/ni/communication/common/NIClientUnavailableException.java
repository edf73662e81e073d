/*
 * Checked exception that NIClientInterface.send declares for a client that cannot take an event;
 * both constructors only pass through to Exception, with or without a message.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIClientUnavailableException extends Exception
{
	private static final long serialVersionUID = 1L;
   private static final Logger logger    = NILoggerFactory.getLogger(NIClientUnavailableException.class);
     
   public NIClientUnavailableException(String message)
	{
		super(message);
	}

	public NIClientUnavailableException()
	{
		super();
	}
}

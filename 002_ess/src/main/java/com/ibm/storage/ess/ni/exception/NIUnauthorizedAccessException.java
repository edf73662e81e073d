package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This class represents a error  when the user attempting
 * to access the device is unauthorized to do so (not a authenticated user)
 * 
 * 
 */
public class NIUnauthorizedAccessException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	private static final String CLASS_NAME = "NIUnauthorizedAccessException";
	private static final Logger logger = NILoggerFactory.getLogger(NIUnauthorizedAccessException.class);
	
	public NIUnauthorizedAccessException(final String message)
	{
		super(message);
	}
	
	/**
	 * With no argument, the class name becomes the detail message, so getMessage is never null
	 * here.
	 */
	public NIUnauthorizedAccessException()
	{
		super(NIUnauthorizedAccessException.CLASS_NAME);
	}
}

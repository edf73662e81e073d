package com.ibm.storage.ess.ni.communication;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Exception that is thrown to indicate that a communication is not supported
 * by the recipient.  The communication is contained within the exception.
 */
public class NICommunicationNotSupportedException extends Exception
{
	private static final long serialVersionUID = 1L;
	private NICommunication comm;
	private static final Logger logger = NILoggerFactory.getLogger(NICommunicationNotSupportedException.class);
	
	/**
	 * Basic constructor.
	 * @param comm the unsupported communication
	 */
	public NICommunicationNotSupportedException(NICommunication comm)
	{
		this(comm, null);
	}
	
	/**
	 * Constructor with message
	 * @param comm the unsupported communication
	 * @param message the detail message
	 */
	public NICommunicationNotSupportedException(NICommunication comm, String message)
	{
		super(message);
		this.comm = comm;
	}
	
	/**
	 * get communication
	 * @return the unsupported communication
	 */
	public NICommunication getCommunication()
	{
		return comm;
	}
}

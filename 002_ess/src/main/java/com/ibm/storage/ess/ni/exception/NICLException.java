/*
 * Base exception for the CL layer. It adds a long error code and an optional wrapped Exception on
 * top of the server exception's completion status. It does not override getMessage, so the
 * inherited message shows the status and empty additional info.
 */
package com.ibm.storage.ess.ni.exception;

import java.io.Serializable;

/**
 * Base class for CL layer exceptions.
 * 
 *
 */
public class NICLException extends com.ibm.storage.ess.ni.exception.NIServerException
	implements Serializable
{
	private static final long UNDEFINED = -1;
	
	public static final long REASON_UNKNOWN	= 1;
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at UNDEFINED (-1), but both constructors overwrite it, so getCode returns whatever
	 * the caller passed.
	 */
	private long lErrCode = UNDEFINED;
	
	private Exception cause;

	public NICLException(final long lErrCode, final int completionStatus){
		super(completionStatus);
		this.lErrCode = lErrCode;
	}
	
	/**
	 * The cause goes into this class's own field and is not handed to the superclass. Read it back
	 * with getOriginalCause, not getCause.
	 */
	public NICLException(final long lErrCode, final int completionStatus, final Exception cause)
	{
		super(completionStatus);
		this.lErrCode = lErrCode;
		this.cause = cause;
	}
	

	public long getCode(){
		return this.lErrCode;
	}
	
	public Exception getOriginalCause(){
		return cause;
	}
}

/*
 * Timeout variant of the server exception. It passes the status and optional text straight to the
 * base, which clamps out-of-range statuses to COMPLETED_MAYBE.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This exception is thrown whenever the NI Server determines a timeout has occurred
 * 
 *
 */

public class NITimeoutServerException extends NIServerException 
{
	private static final Logger logger = NILoggerFactory.getLogger(NITimeoutServerException.class);

	private static final long serialVersionUID = 1L;

	public NITimeoutServerException(final int completionStatus)
	{
		super(completionStatus);
		
	}
	
	/**
	 * @param completionStatus
	 * @param msg
	 */
	public NITimeoutServerException(final int completionStatus, final String msg)
	{
		super(completionStatus, msg);
	}
	
	/**
	 * Uses the same status-then-additional-info layout as the base. For example, an out-of-range
	 * status of 7 prints as "completionStatus = 0".
	 */
	public String getMessage()
	{
		final String strNonLabel = COMPLETION_STATUS_LABEL + this.getCompletionStatus() + "\n" +
									ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
		
		return strNonLabel;
		
	}

}

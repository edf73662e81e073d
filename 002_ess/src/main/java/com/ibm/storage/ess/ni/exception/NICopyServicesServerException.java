/*
 * Copy-services variant of the server exception. It only forwards the completion status and
 * optional text to the base, which range-checks the status. Its message uses the same two-line
 * layout as the base class.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** This exception is thrown whenever the CopyServices
 * component determines an error condition.
 * 
 *
 */
public class NICopyServicesServerException extends NIServerException
{
	private static final Logger logger = NILoggerFactory.getLogger(NICopyServicesServerException.class);

	private static final long serialVersionUID = 1L;

	public NICopyServicesServerException(final int completionStatus)
	{
		super(completionStatus);
	}
	
	public NICopyServicesServerException(final int completionStatus, final String msg){
		super(completionStatus, msg);
	}
	
	/**
	 * Gives "completionStatus = N", a new line, then "Additional info: " and the text. With the
	 * one-argument constructor, the text part is empty.
	 */
	public String getMessage()
	{
		final String strNonLabel = COMPLETION_STATUS_LABEL + this.getCompletionStatus() + "\n" +
									ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;		
	}
}

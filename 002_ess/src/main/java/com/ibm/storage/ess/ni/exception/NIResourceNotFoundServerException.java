package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** This exception is thrown by the NI Server whenever
 * it determines that an NIResourceID instance
 * value is not valid.
 * 
 *
 */
public class NIResourceNotFoundServerException extends NIServerException 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIResourceNotFoundServerException.class);

	private static final long serialVersionUID = 1L;
	
	/**
	 * May be null through either constructor; getMessage then shows "null".
	 */
	private NIResourceID resourceNotFound;

    private static final String RESOURCE_LABEL = "Resource:";
	
	public NIResourceNotFoundServerException(final int completionStatus, final NIResourceID resourceNotFound)
	{
		super(completionStatus);
		
		this.resourceNotFound = resourceNotFound;
	}
	
	public NIResourceNotFoundServerException(final int completionStatus, 
													final NIResourceID resourceNotFound, 
													final String msg){
		
		super(completionStatus, msg);
		
		this.resourceNotFound = resourceNotFound;
		
	}
	
	public NIResourceID getResourceID()
	{
		return this.resourceNotFound;
	}
	
	public String getMessage()
	{
		
		// Multi-line message in the order status, resource label, resource toString(), then
		// additional info.
		final String strNonLabel = 
				COMPLETION_STATUS_LABEL + this.getCompletionStatus() + "\n" +
				RESOURCE_LABEL +  "\n" + String.valueOf(this.resourceNotFound) + "\n" +
				ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;
		
	}
}

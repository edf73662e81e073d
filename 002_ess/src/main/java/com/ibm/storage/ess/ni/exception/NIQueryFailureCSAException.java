package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Exception is thrown when CSA Service level call 
 * can be resolved into a query failure. 
 * 
 * 
 */
public class NIQueryFailureCSAException extends NICSAException{

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIQueryFailureCSAException.class);
	
	/**
	 * With no message the result is "Additional info: " with nothing after it, because the base
	 * field defaults to empty.
	 */
	public NIQueryFailureCSAException(){}
	public NIQueryFailureCSAException(String myMsg){
        super(myMsg);
    }
	
	public String getMessage()
	{
		final String strNonLabel = ADDITIONAL_INFO_LABEL + " " + this.getAdditionalInfo();
											
			
		return strNonLabel;
	}
}

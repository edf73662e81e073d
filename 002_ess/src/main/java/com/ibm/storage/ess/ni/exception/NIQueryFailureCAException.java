/*
 * CA-level query failure. It adds an int return code to the base's text, but the message shows
 * only the text.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** Exception is thrown when CA level calls 
 * a query that failed.
 * 
 * 
 */
public class NIQueryFailureCAException extends NICAException {
	private static final Logger logger = NILoggerFactory.getLogger(NIUnknownCAException.class);

    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless the two-argument constructor sets it, so a 0 from getCode can also mean no
     * code was given.
     */
    private int returnCode;
	
	public NIQueryFailureCAException(){}
	public NIQueryFailureCAException(final String myMsg){
        super(myMsg);
    }
    
	public NIQueryFailureCAException(final String myMsg, int returnCode){
        super(myMsg);
        this.returnCode = returnCode;
    }
	
	/**
	 * Uses the same single-line "Additional info: " layout as the base, without the return code.
	 */
	public String getMessage()
	{
		final String strNonLabel = ADDITIONAL_INFO_LABEL + " " + this.getAdditionalInfo();
											
			
		return strNonLabel;
	}
    
	public int getCode(){
        return returnCode;
    }
}

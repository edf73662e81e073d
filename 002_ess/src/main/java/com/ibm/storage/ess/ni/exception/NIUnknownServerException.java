/*
 * Server exception that carries a completion status and optional additional info, and reports both
 * in its message.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIUnknownServerException extends NIServerException {

	private static final Logger logger = NILoggerFactory.getLogger(NIUnknownServerException.class);
	
	private static final long serialVersionUID = 1L;

	public NIUnknownServerException(int completionStatus) {
		super(completionStatus);
	}
	
	public NIUnknownServerException(int completionStatus, String additionalInfo) {
		super(completionStatus, additionalInfo);
	}

    public String getMessage() {
        StringBuilder builder = new StringBuilder();        
        // The message has two lines: "completionStatus = " with the status, then "Additional info:
        // " with the info text.
        builder.append("completionStatus = ").append(getCompletionStatus()).append("\n");
        builder.append("Additional info:").append(" ").append(getAdditionalInfo());
        return builder.toString();
    }    	
	
}

package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Only getMessage is overridden; the message shows just the additional info.
 */
public class NIUnknownCAException extends NICAException  {

	private static final Logger logger = NILoggerFactory.getLogger(NIUnknownCAException.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor for this class.
	 */
	public NIUnknownCAException() {
		
	}
	
	/**
	 * Constructor for this class.
	 * @param additionalInfo Any textual information describing this instance.
	 */
	public NIUnknownCAException(String additionalInfo) {
		super(additionalInfo);
	}

    /**
     * With the default constructor the additional info may be unset, and the message then shows
     * whatever getAdditionalInfo returns.
     */
    public String getMessage() {
        StringBuilder builder = new StringBuilder();        
        builder.append("Additional info:").append(" ").append(getAdditionalInfo());
        return builder.toString();
    }    
	
}

/*
 * Base exception for the CSA layer, built the same way as the CA base. It stores an error text in
 * its own field, and subclasses build their messages from getAdditionalInfo and the shared labels.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Base class for CSA layer exceptions.
 * 
 * 
 */
public class NICSAException extends Exception
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NICSAException.class);
	
	/**
	 * Defaults to "" so that the no-argument constructor yields "Additional info: " rather than a
	 * null text.
	 */
	private String strErrorMsg = "";
	
	protected static final String ADDITIONAL_INFO_LABEL = "Additional info:";
	protected static final String EXCEPTION_LABEL = "Exception:";

    
    public NICSAException(){}
	
	public NICSAException(final String strErrorMsg)
	{
		this.strErrorMsg = strErrorMsg;
	}
	
	/**
	 * The message is only the label and the stored text. Nothing is passed to Throwable, so this
	 * override is the sole source of the text.
	 */
	public String getMessage()
	{
		final String strNonLabel =
				ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;		
	}

	public String getAdditionalInfo() {
		return strErrorMsg;
	}
    
}

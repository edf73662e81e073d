/*
 * Base exception for the CA layer. It keeps its own error text and exposes it through
 * getAdditionalInfo, which subclasses reuse together with the shared labels.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Base class for CA layer exceptions
 * 
 *
 */
public class NICAException extends java.lang.Exception
	implements Serializable
{
	private static final Logger logger = NILoggerFactory.getLogger(NICAException.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "" so the no-argument constructor still gives a printable message. The text is
	 * held here rather than being passed to Throwable.
	 */
	private String strErrorMsg = "";
	
	protected static final String ADDITIONAL_INFO_LABEL = "Additional info:";
	protected static final String EXCEPTION_LABEL = "Exception:";
	
	public NICAException(){}
	
	public NICAException(final String strErrorMsg)
	{
		this.strErrorMsg = strErrorMsg;
	}
	
	/**
	 * Returns only the label, a space and the stored text. A no-argument instance gives
	 * "Additional info: " with a trailing space.
	 */
	public String getMessage()
	{
		final String strNonLabel =
				NICAException.ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;		
	}
	
	public String getAdditionalInfo()
	{
		return this.strErrorMsg;
	}

}

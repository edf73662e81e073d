/*
 * Carries the object a CA-level connect call rejected, so the message can name its runtime class.
 * The object may be null, in which case getMessage reduces to the base's additional-info line.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Exception is thrown when NIXXXXService is returned 
 * by connect API and the supplied NIXXXXService is NULL 
 * or is inactive.
 * 
 * 
 */
public class NIConnectionCAException extends NICAException
{
	private static final Logger logger = NILoggerFactory.getLogger(NIParameterInvalidCAException.class);
	private static final long serialVersionUID = 1L;
	private Object parameter = null;
	
	private static final String PARAMETER_CLASS_LABEL = "parameterClass = ";
	
	/**
	 * Leaves the inherited text at "", so getMessage ends in an empty additional-info part.
	 */
	public NIConnectionCAException(final Object parameter)
	{
		this.parameter = parameter;
	}
	
	public NIConnectionCAException(final Object parameter, final String myMsg){
		super(myMsg);
		this.parameter = parameter;
	}
	
	public Object getParameter()
	{
		return parameter;
	}
	
	/**
	 * Picks one of two layouts based on whether parameter is null; the initial empty string is
	 * replaced in both branches. Class.toString adds a "class " prefix, so a String argument with
	 * text "t" gives "parameterClass = class java.lang.String" followed by a new line and
	 * "Additional info: t".
	 */
	public String getMessage()
	{
		String strNewLabel = new String();
		if (this.parameter == null)
		{
			strNewLabel = ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
		}
		else
		{	
			strNewLabel = PARAMETER_CLASS_LABEL + this.parameter.getClass() + "\n" +
						  ADDITIONAL_INFO_LABEL + " " + this.getAdditionalInfo();
		}
		
		return strNewLabel;		
	}
}

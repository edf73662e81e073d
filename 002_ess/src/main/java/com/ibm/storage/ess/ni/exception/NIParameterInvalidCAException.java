package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** Exception is thrown when CA level calls 
 * a method of a NI CA accessor that requires
 * specification of either one or more 
 * parameters but is found that one or more of
 * those parameters is null.
 *
 *
 */
public class NIParameterInvalidCAException extends NICAException
{
	private static final Logger logger = NILoggerFactory.getLogger(NIParameterInvalidCAException.class);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null is allowed. getMessage then omits the class line, so the message gives no hint of which
	 * argument was null.
	 */
	private Object parameter = null;
	
	private static final String PARAMETER_CLASS_LABEL = "parameterClass = ";
	
	public NIParameterInvalidCAException(final Object parameter)
	{
		this.parameter = parameter;
	}
	
	public NIParameterInvalidCAException(final Object parameter, final String strErrorMsg)
	{
		super(strErrorMsg);
		this.parameter = parameter;
	}
    
    public Object getParameter()
    {
        return this.parameter;
    }
	
	public String getMessage()
	{
		String strNewLabel = new String();
		if (this.parameter == null)
		{
			strNewLabel = ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
		}
		else
		{	
			// Only getClass() of the parameter is printed, for example "parameterClass = class
			// java.lang.String", not its content.
			strNewLabel = PARAMETER_CLASS_LABEL + this.parameter.getClass() + "\n" +
						  ADDITIONAL_INFO_LABEL + " " + this.getAdditionalInfo();
		}
		
		return strNewLabel;		
	}
}

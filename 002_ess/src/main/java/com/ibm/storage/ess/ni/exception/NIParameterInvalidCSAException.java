package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** Exception is thrown when CSA Service level calls a method 
 * that requires specification of either one or 
 * more parameters but is found that one or more of
 * those parameters is null.
 *
 * 
 */
public class NIParameterInvalidCSAException extends NICSAException
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIParameterInvalidCSAException.class);
	
	/**
	 * May be null; getMessage checks for that before calling getClass.
	 */
	private Object parameter = null;

	private static final String PARAMETER_CLASS_LABEL = "parameterClass = ";
	
	public NIParameterInvalidCSAException(final Object parameter)
	{
		this.parameter = parameter;
	}
	
	public NIParameterInvalidCSAException(final Object parameter, final String strErrorMsg)
	{
		super(strErrorMsg);
		this.parameter = parameter;
	}
    
    public Object getParameter()
    {
        return this.parameter;
    }
	
	/**
	 * Two forms: a null parameter gives just "Additional info: msg"; otherwise the runtime class
	 * line comes first.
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

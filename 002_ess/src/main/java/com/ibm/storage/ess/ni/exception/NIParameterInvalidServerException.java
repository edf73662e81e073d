package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** This exception is thrown whenever the NI Server
 * determines either one or more optional arguments
 * are invalid or missing that are required.  It is
 * also thrown whenever the NI Server determines
 * the values of two arguments are invalid in the
 * context of each other (e.g. required historical
 * LSS/SSID pairing details across multiple arguments
 * that do not match)
 *
 * 
 */
public class NIParameterInvalidServerException extends NIServerException
{
	private static final Logger logger = NILoggerFactory.getLogger(NIParameterInvalidServerException.class);
	
	private static final long serialVersionUID = 1L;
	
	private Object parameter = null;
	private static final String PARAMETER_CLASS_LABEL = "parameterClass = ";

	/**
	 * Only the three-argument boolean constructor can set this; the message constructor leaves it
	 * false.
	 */
	private boolean isLSSMisMatch = false;
	
	/**
	 * Boxed so that "not set" can be told apart from a real reason value; it stays null unless
	 * setReason is called.
	 */
	private Integer reason;
    
	
	public NIParameterInvalidServerException(final int completionStatus, final Object parameter)
	{
		// Delegates with isLSSMisMatch false; there is no message, so the additional info stays
		// empty.
		this(completionStatus, parameter, false);
	}
	
	/**
	 * Constructor to throw exception when there is a mismatch of LSS in copy query.copy delete
	 * @param completionStatus
	 * @param parameter 
	 * @param isLSSMisMatch true when exception is due to LSS mismatch
	 */
	public NIParameterInvalidServerException(final int completionStatus, final Object parameter, final boolean isLSSMisMatch)
	{
		super(completionStatus);
		this.parameter = parameter;
		this.isLSSMisMatch = isLSSMisMatch;
	}
	
	
	/**
	 * This overload cannot flag an LSS mismatch; callers needing both a message and the flag have
	 * no constructor for it.
	 */
	public NIParameterInvalidServerException(final int completionStatus, final Object parameter, final String msg){
		super(completionStatus, msg);
		this.parameter = parameter;
	}
    
    public Object getParameter()
    {
        return this.parameter;
    }
	
	/**
	 * Unlike the CA/CSA variants, this puts everything on one comma-separated line and prints
	 * "null" for a missing parameter instead of dropping the field.
	 */
	public String getMessage()
	{
		final String strNonLabel = COMPLETION_STATUS_LABEL + this.getCompletionStatus() + ", " +
				"parameterClass = " + ((parameter != null) ? parameter.getClass().toString() : "null") + ", " +
				ADDITIONAL_INFO_LABEL + " " + this.getAdditionalInfo();
			
		return strNonLabel;		
	}
	
	/** Is This Mismatch of LSS in query.copy/ query.Remote_copy or Remote_copy delete calls.
	 * 
	 * @return true if exception was thrown due to LSS mismatch, false otherwise
	 */
	public boolean isLSSMisMatch()
	{
		return isLSSMisMatch;
	}

	/**
	 * This method is used for setting the reason code if the parameter for 
	 * which "NIParameterInvalidServerException" is thrown is invalid.
	 * Reason code is returned only for the new API. 
	 * @param reason
	 */
	public void setReason(int reason) {
		// Setting a reason after construction is the only way to fill it. A later call overwrites
		// any earlier reason.
		this.reason = new Integer(reason);

	}

	/** This method is used for getting the reason code if the parameter for 
	 * which "NIParameterInvalidServerException" is thrown is invalid.
	 * Reason code is returned only for the new API. getReason() return null if 
	 * reason code was not set while throwing exception.
	 *  
	 * @return the reason code, or null if not set
	 */
	public Integer getReason() {
		return this.reason;
	}
}

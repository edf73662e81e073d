package com.ibm.storage.ess.ni.application.beacon.exception;

import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

/**
 * This exception is thrown when a server exception occurred when calling beacon server API,
 * that is, a NIServerException was received.
 * This exception is a wrapper of the NIServerException thrown by the NI layer and includes an
 * additional reason code that defines the cause of the exception.
 * This exception is unrecoverable.
 */
public class BeaconServerException extends BeaconException 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Invalid reason code.
	 */
	public static final int REASON_UNKNOWN = -1;
	
	/**
	 * Reason code indicating that the ESS is unavailable and the request cannot be processed
   * (e.g. The server is temporary down or unavailable due to internal error).
	 */
	public static final int REASON_UNAVAILABLE = 1;
	
  /**
   * Reason code indicating that the command is not supported.
   */
	public static final int REASON_UNSUPPORTED = 2;
	
  /**
   * Reason code indicating that the command is not authorized.
   */
	public static final int REASON_UNAUTHORIZED = 3;
	
  /**
   * Reason code indicating that authentication failure (wrong user/password of the actual user running the command/s).
   */
	public static final int REASON_AUTHENTICATION_FAILURE = 4;
	
	/**
	 * Reason code indicating that a timeout occurred (socket read operation has timed out).
	 */
	public static final int REASON_TIMEOUT = 5;
	
  /**
   * Reason code indicating that an unknown hostname was provided.
   */
  public static final int REASON_UNKNOWN_HOST = 6;

	private int reasonCode = REASON_UNKNOWN;
	private NIServerException exception;

	/**
	 * This ctor defines the error message and the reason code.
	 */
	public BeaconServerException(int code, String strErrorMsg)
	{
	  super(strErrorMsg);
    // The code is stored as given, without checking it against the REASON_ constants; no
    // NIServerException is kept, so getNIException returns null.
    this.reasonCode = code;
	}

	public BeaconServerException (NIServerException e)
	{
	  // Dereferences e before anything else, so a null argument throws NullPointerException
	  // instead of producing an exception.
	  super(e.getAdditionalInfo());
		this.exception = e;
		setReasonCode();
	}

	public NIServerException getNIException() 
	{
		return exception;
	}

	/**
	 * Order matters if any NI exception types subclass each other: the first matching instanceof
	 * wins.
	 */
	private void setReasonCode() 
	{
		// Only the constructor taking an NIServerException calls this method. REASON_UNKNOWN_HOST
		// is never chosen here, so only the code-and-message constructor can carry it.
		if (exception != null) 
		{
			if (exception instanceof NIUnavailableServerException)
			{
				reasonCode = REASON_UNAVAILABLE;
			}
			else if (exception instanceof NIUnsupportedException)
			{
				reasonCode = REASON_UNSUPPORTED;
			}
			else if (exception instanceof NIUnauthorizedServerException)
			{
				reasonCode = REASON_UNAUTHORIZED;
			}
			else if (exception instanceof NIAuthenticationFailureException)
			{
				reasonCode = REASON_AUTHENTICATION_FAILURE;
			}
			else if (exception instanceof NITimeoutServerException)
			{
				reasonCode = REASON_TIMEOUT;
			}
			else
			{
				// Any other NIServerException subtype maps to -1.
				reasonCode = REASON_UNKNOWN;
			}
		}
	}

	public int getReasonCode() 
	{
		return reasonCode;
	}

  /**
   * Returns the detail message string of this throwable, which is made up of the reason code and the Additional info.   
   */
  public String getMessage() 
  {
    // Example: "Reason code: 5, additional info: read timed out".
    return "Reason code: " + getReasonCode() + ", additional info: " + getAdditionalInfo();
  }
}

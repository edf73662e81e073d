/*
 * Error from an mArray query. It carries a text, a general error code and a separate mArray error
 * code. Only the text appears in getMessage; callers read the two codes through their getters.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * A class which represents an error when querying an mArray
 * 
 *
 */

public class NIMArrayQueryException extends Exception
	implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIMArrayQueryException.class);
	
	private String strErrorMsg = "";
	private int errorCode;
	private int mArrayErrorCode;
	
	protected static final String ADDITIONAL_INFO_LABEL = "Additional info:";
	protected static final String EXCEPTION_LABEL = "Exception:";

    
    /**
     * Leaves both codes at 0 and the text at "".
     */
    public NIMArrayQueryException(){}
	
	public NIMArrayQueryException(final int errorCode, final int mArrayErrorCode, final String strErrorMsg)
	{
        this.errorCode = errorCode;
        this.strErrorMsg = strErrorMsg;
        this.mArrayErrorCode = mArrayErrorCode;
	}
	
	/**
	 * Neither code is included, so two failures that differ only by code produce the same message.
	 */
	public String getMessage()
	{
		final String strNonLabel =
				NIMArrayQueryException.ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;		
	}

	public String getAdditionalInfo() {
		return strErrorMsg;
	}
	
	/**
	 * Holds the general code, which is kept separate from the value returned by
	 * getmArrayErrorCode.
	 */
	public int getErrorCode() {
		return errorCode;
	}
    
    /**
     * mArray error code
     */
    public int getmArrayErrorCode(){
        return mArrayErrorCode;
    }

}

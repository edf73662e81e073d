/*
 * Base server exception holding a completion status and an error text, both kept in its own fields
 * rather than in Throwable. Both constructors clamp the status to the 0–2 range. Subclasses reuse
 * the protected labels and getAdditionalInfo to build their own messages in the same layout.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/** Represents or is the base class for exceptions returned by the NI.
 * 
 *
 */

public class NIServerException extends java.lang.Exception
	implements Serializable
{
	private static final Logger logger = NILoggerFactory.getLogger(NIServerException.class);
	
	//--------------------------------
	//Completion status enums 
	
	public static final int COMPLETED_MAYBE = 0;
	public static final int COMPLETED_YES = 1;
	public static final int COMPLETED_NO = 2;
	
	//--------------------------------
	//Completion status enum ranges
	
	private static final int MIN_COMPLETION = 0;
	
	/**
	 * MIN_COMPLETION and MAX_COMPLETION bound the check in both constructors. Any status outside
	 * 0..2 is replaced by COMPLETED_MAYBE.
	 */
	private static final int MAX_COMPLETION = 2;
	
	//--------------------------------
	private int completionStatus = COMPLETED_MAYBE;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to "" so that subclasses built with only a status still print a non-null
	 * additional-info part.
	 */
	private String strErrorMsg = "";
	
	protected static final String ADDITIONAL_INFO_LABEL = "Additional info:";
	protected static final String COMPLETION_STATUS_LABEL = "completionStatus = ";
	protected static final String EXCEPTION_LABEL = "Exception:";
	

	
	/**
	 * For example, 5 or -1 both become COMPLETED_MAYBE (0), while 1 stays COMPLETED_YES.
	 */
	public NIServerException(final int completionStatus)
	{
		if((completionStatus >= MIN_COMPLETION) && (completionStatus <= MAX_COMPLETION))
		{
			this.completionStatus = completionStatus;
		}
		else
		{
			this.completionStatus = COMPLETED_MAYBE;
		}
	}

	
	/**
	 * Applies the same range check as the one-argument constructor, then stores the text. The text
	 * is never passed to Throwable.
	 */
	public NIServerException(final int completionStatus, final String strErrorMsg)
	{
		if((completionStatus >= MIN_COMPLETION) && (completionStatus <= MAX_COMPLETION))
		{
			this.completionStatus = completionStatus;
		}
		else
		{
			this.completionStatus = COMPLETED_MAYBE;
		}
		this.strErrorMsg = strErrorMsg;
	}

	public int getCompletionStatus() {
		return this.completionStatus;
	}
	
	/**
	 * Two lines: "completionStatus = N", then "Additional info: " and the stored text. For status
	 * 2 with text "t", that is "completionStatus = 2", a new line, then "Additional info: t".
	 */
	public String getMessage()
	{
		final String strNonLabel = COMPLETION_STATUS_LABEL + this.getCompletionStatus() + "\n" +
									ADDITIONAL_INFO_LABEL+ " " + this.getAdditionalInfo();
			
		return strNonLabel;
		
	}

	public String getAdditionalInfo() {
		return strErrorMsg;
	}
}

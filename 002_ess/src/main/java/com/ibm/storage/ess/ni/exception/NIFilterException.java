/*
 * Filter exception holding an int code. Unlike the NI bases, its detail text is kept by Throwable
 * itself, and getMessage wraps it together with the code.
 */
package com.ibm.storage.ess.ni.exception;

import java.io.Serializable;

/**
 * Exception is thrown when execution is returned 
 * by Filter
 * 
 *
 */
public class NIFilterException extends java.lang.Exception
	implements Serializable
{
	protected static final String FILTER_ERROR_CODE_LABEL = "FilterErrorCode = ";
	protected static final String FILTER_DETAILED_LABLE = "DetailedMessage ";
	private static final long serialVersionUID = 1L;
	protected int code;
	
	public NIFilterException(final int code)
	{
		this.code = code;
	}
	
	/**
	 * Passes the text to Throwable, which is what super.getMessage() reads back later.
	 */
	public NIFilterException(final int code, final String myMsg)
	{
		super(myMsg);
		this.code = code;
	}
	
	public int getCode()
	{
		return this.code;
	}
	
	/**
	 * For example, code 4 with text "bad" gives "FilterErrorCode = 4 , DetailedMessage ( bad) ".
	 * With the one-argument constructor, Throwable's message is null, so the bracket shows "(
	 * null) ".
	 */
	public String getMessage()
	{
		final String strNonLabel = FILTER_ERROR_CODE_LABEL + this.getCode() + " , " +
									FILTER_DETAILED_LABLE + "( " + super.getMessage() + ") ";
			
		return strNonLabel;
	}
}

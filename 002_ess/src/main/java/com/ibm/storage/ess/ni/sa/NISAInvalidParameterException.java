package com.ibm.storage.ess.ni.sa;

/**
 * Exception in case there is missing information to continue
 * 
 */
public class NISAInvalidParameterException
	extends Exception {
	/**
	 * Create exception
	 * @param message of the exception
	 */
	public NISAInvalidParameterException(String message) {
		super(message);
	}

}

/*
 * Signals that a token is already in use on the server; as an NIUnavailableServerException,
 * handlers for that type also catch it.
 */
package com.ibm.storage.ess.ni.communication.extensions.common;

import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;

public class NITokenUnavailableException extends NIUnavailableServerException {

	/**
	 * The Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public NITokenUnavailableException() {
		super("Token is already in use on the server");
	}

}

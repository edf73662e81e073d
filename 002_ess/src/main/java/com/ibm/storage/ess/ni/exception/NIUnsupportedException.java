/*
 * Server exception that always uses completion status 2. Without arguments the class name serves
 * as the additional info; otherwise the given text does.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIUnsupportedException extends NIServerException implements Serializable {

	private static final Logger logger = NILoggerFactory.getLogger(NIUnsupportedException.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String CLASS_NAME = "NIUnsupportedException"; 
	
	/**
	 * Constructor for this class
	 */
	public NIUnsupportedException() {
		super(2, CLASS_NAME);
	}

	/**
	 * Constructor for this class
	 */
	public NIUnsupportedException(String additionalInfo) {
		super(2, additionalInfo);
	}

	
}

package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This class represents an unknown CSA.
 */
public class NIUnknownCSAException extends NICSAException {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIUnknownCSAException.class);

	/**
	 * Default constructor for this class.
	 */
	public NIUnknownCSAException() {
	}

	/**
	 * Constructor for this class.
	 * @param additionalInfo Any textual information describing this instance.
	 */
	public NIUnknownCSAException(String additionalInfo) {
		super(additionalInfo);
	}

	/**
	 * With the default constructor the additional info may be unset, and the message then shows
	 * whatever getAdditionalInfo returns.
	 */
	public String getMessage() {
		StringBuilder builder = new StringBuilder();
		builder.append("Additional info:").append(" ").append(getAdditionalInfo());
		return builder.toString();
	}
}

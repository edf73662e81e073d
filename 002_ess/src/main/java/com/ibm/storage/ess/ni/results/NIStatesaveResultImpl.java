package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NIStatesaveResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * As per the name this is a statesave result for passing statesave back to
 * the user
 */
public class NIStatesaveResultImpl extends NIResultImpl implements
		NIStatesaveResult, NIResult {

	private final static Logger logger = NILoggerFactory
			.getLogger(NIStatesaveResultImpl.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Needed constructor for this class interface
	 * 
	 * @param successful
	 * @param code
	 */
	public NIStatesaveResultImpl(boolean successful, int code) {
		// The int code widens to the long stored by the base class.
		super(successful, code);

	}
}

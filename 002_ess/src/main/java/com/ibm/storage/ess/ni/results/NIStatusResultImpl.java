package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIStatusResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * As per the name this is a status result for passing status back to
 * the user
 */
public class NIStatusResultImpl extends NIResultImpl implements
		NIStatusResult {
	
	private final static Logger logger = NILoggerFactory
			.getLogger(NIStatusResultImpl.class);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The completion status
	 */
	private float status;
	
	/**
	 * Constructor for this object
	 * 
	 * @param successful
	 * 	[boolean] - Is this result successful
	 * @param code
	 * 	[int] - The result code 
	 */
	public NIStatusResultImpl(boolean successful, int code) {
		
		super(successful, code);
		
		// A result built without a status reports 0 percent complete.
		status = 0.0f;
	}

	/**
	 * Constructor for this object
	 * 
	 * @param successful
	 * 	[boolean] - Is this result successful
	 * @param code
	 * 	[int] - The result code
	 * @param status
	 * 	[float] - The completion status 
	 */
	public NIStatusResultImpl(boolean successful, int code, float status ) {
		
		super(successful, code);
		
		this.status = status;
	}

	/**
	 * Gets the completion status
	 * 
	 * @return [float] - The completion status
	 */
	public float getPercentComplete() {
		
		return(this.status);
	}
	
	/**
	 * The string representation of this object
	 * 
	 * @return [String] - The string
	 */
	public String toString() {
		
		// Unlike other results, this leaves out the base class text, so success and code do not
		// appear.
		return("Status-" + status);
	}
}

/*
 * Reports whether a target indicator is set, alongside the success flag and return code held by
 * the parent result class. The flag is fixed at construction and read back through
 * isTargetIndicsatorSet, and toString renders all three values.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NITargetIndicatorSetResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NITargetIndicatorSetResultImpl extends NIResultImpl
	implements NITargetIndicatorSetResult, Serializable
{
	private static final Logger logger = NILoggerFactory.getLogger(NITargetIndicatorSetResultImpl.class);
	
	private static final long serialVersionUID = 1L;
	
	protected boolean isSet;
	
	/**
	 * Constructs an initializes with passed in input
	 */
	public NITargetIndicatorSetResultImpl(boolean isSet, 
									boolean successful, 
									int code)
	{
		/* Call super to set base values */
		super(successful, code);
		
		this.isSet = isSet;
	}
	
	/**
	 * toString
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Any exception while building the text is logged and the literal ERROR is returned
		// instead, so this block does not pass exceptions to the caller.
		try
		{
			StringBuffer sbuff = new StringBuffer();
			
			sbuff.append("Target Indicator Result: \n");  
			// Integer.toHexString prints the code without a prefix and treats negatives as
			// unsigned, so 255 prints as ff and -1 as ffffffff.
			sbuff.append("Successful: " + this.isSuccessful() + 
										"; Return code: " + 
										Integer.toHexString(this.getCode()) + "\n");
			sbuff.append("Target Indicator is set: " + isSet);	
								
			return sbuff.toString();
		}catch (Exception e)
		{
			logger.throwable(e);
		}
		return "ERROR";
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NITargetIndicatorSetResult#isTargetIndicsatorSet()
	 */
	public boolean isTargetIndicsatorSet()
	{
		return this.isSet;
	}
	
}

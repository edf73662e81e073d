/*
 * Carries the result of a single user-account query: the parent holds the success flag and code,
 * and this class keeps the account detail. The constructor clears the detail's set flags through
 * its implementation class. toString prints either the detail or the hex code, depending on
 * isSuccessful.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.security.NIUserAccountQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;

/**
 * Implementation for NIUserAccountQueryResult
 * 
 *
 */
public class NIUserAccountQueryResultImpl extends NIResultImpl
	implements NIUserAccountQueryResult
{

	private static final Logger logger = NILoggerFactory.getLogger(NIUserAccountQueryResult.class);
	
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * User Account detail
	 */
	private NIUserAccount accountDetail;
	
	public NIUserAccountQueryResultImpl(boolean successful,
			int code, NIUserAccount accountDetail)
	{
		super(successful, code);
		this.accountDetail = accountDetail;
		// The cast needs the NIUserAccountImpl implementation. Any other NIUserAccount type raises
		// ClassCastException, which is caught and logged, so construction still completes but the
		// flags are left untouched. A null detail skips the call entirely.
		try
		{
			//call this to clear the set flags
			if(accountDetail != null )
			((NIUserAccountImpl) this.accountDetail).clearSetMethods();
		}
		catch(Exception e)
		{
			logger.throwable(e);
		}
		
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.security.NIUserAccountQueryResult#getUserAccountDetail()
	 * 
	 */
	public NIUserAccount getUserAccountDetail()
	{
		return this.accountDetail;
	}
	
	/**
	 * Converts this object into a string representation.
	 */
	public String toString()
	{
		StringBuffer sbuff = null;
		// On success the detail is cast and printed; a null or non-NIUserAccountImpl detail makes
		// this throw, because nothing here catches it.
		if(isSuccessful())
		{
			sbuff = new StringBuffer("Query successful and accountDetail is: " + ((NIUserAccountImpl)this.accountDetail).toString());	
		}else
		{
			// The failure text shows the code in unprefixed hexadecimal, so 16 prints as 10.
			sbuff = new StringBuffer("Query for accountDetail not successful and code is: "+ Integer.toHexString(getCode()));
		}
		return sbuff.toString();
	
	}

}

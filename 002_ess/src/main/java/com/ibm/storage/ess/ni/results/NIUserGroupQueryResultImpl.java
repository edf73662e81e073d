/*
 * Carries the result of a single user-group query: the parent holds the success flag and code, and
 * this class keeps the group detail. The constructor clears the group's set flags through its
 * implementation class. toString prints either the group or the hex code, depending on
 * isSuccessful.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.security.NIUserGroupQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserGroupImpl;

/**
 * Implementation for NIUserGroupQueryResult
 * 
 *
 */
public class NIUserGroupQueryResultImpl extends NIResultImpl
	implements NIUserGroupQueryResult
{

	/**
	 * Logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIUserGroupImpl.class);
	
	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * User Groups
	 */
	private NIUserGroup userGroup;
	
	public NIUserGroupQueryResultImpl(boolean successful,
			int code, NIUserGroup userGroup)
	{
		super(successful, code);
		this.userGroup = userGroup;
		// The cast needs the NIUserGroupImpl implementation. Any other NIUserGroup type raises
		// ClassCastException, which is logged and swallowed, so the object is still built with the
		// flags unchanged. A null group skips the call.
		try
		{
			//call this to clear the set flags
			if(userGroup != null )
			((NIUserGroupImpl) this.userGroup).clearSetMethods();
		}
		catch(Exception e)
		{
			logger.throwable(e);
		}
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.security.NIUserGroupQueryResult#getUserGroupDetail()
	 */
	public NIUserGroup getUserGroupDetail()
	{
		return this.userGroup;
	}

	/**
	 * Constructs a string representation
	 */
	public String toString()
	{
		StringBuffer sbuff = null;
		// A successful result casts and prints the group, so a null or non-NIUserGroupImpl group
		// throws here uncaught.
		if(isSuccessful())
		{
			sbuff = new StringBuffer("Query successful and userGroup is: " + ((NIUserGroupImpl)this.userGroup).toString());	
		}else
		{
			sbuff = new StringBuffer("Query for userGroup not successful and code is: "+ Integer.toHexString(getCode()));
		}
		return sbuff.toString();
	
	}

}

/*
 * Wraps the outcome of a VPN command identified by a sequence string. The constructor marks the
 * result as a connect attempt only when that string matches one fixed path. isSuccessful also
 * counts return codes 0, 1 and 2 as success.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIVPNResult;

/**
 * Description: NIVPN result implementation.
 */
public class NIVPNResultImpl extends NIResultImpl
	implements NIVPNResult
{
	private static final long serialVersionUID = 1L;

	private boolean connectAttempt = false;
	
	/**
	 * Constructs an initializes with passed in input
	 */
	public NIVPNResultImpl(boolean successful,
			int code,
			String sequence)
	{
		super(successful, code);
		
		// The comparison is exact and case-sensitive, so any other string leaves connectAttempt
		// false, and a null sequence throws NullPointerException here.
		if( sequence.equals("/opt/ccfw/bin/framework/completeCallbackSequence") )
			connectAttempt = true;
		
		
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIVPNResult#isConnectAttempt()
	 * 
	 */
	public boolean isConnectAttempt()
	{
		return connectAttempt;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.results.NIResultImpl#isSuccessful()
	 */
	public boolean isSuccessful()
	{
		int rc = super.getCode();
		// Codes 0x0, 0x1 and 0x2 count as success whatever the parent's flag says. Any other code,
		// such as 3, falls back to the parent's answer.
		return ((rc == 0x1) || (rc == 0x2) || (rc ==0x0)) ?  
				   		true :
				   		super.isSuccessful();
	}
	
	
	
	/**
	 * Converts result to String
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Appends the connect-attempt flag to the parent's string form.
		return super.toString() + 
			"; connectAttempt =  "+connectAttempt ;
	}

}

/*
 * Reports the FB and CKD preserve-mirror settings along with an error code. It implements NIResult
 * directly with public mutable fields, and it derives success from the error code instead of
 * taking it as an argument.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIResult;

public class NIRFCQueryResultImpl implements NIResult{
	public boolean success = false;
	
	public boolean enableFBPreserveMirror;
	
	public boolean enableCKDPreserveMirror;
	
	public int errorCode;
	public static final int serialVersionUID = 1;
	
	public NIRFCQueryResultImpl(boolean enableCKDPreserveMirror,boolean enableFBPreserveMirror, int errorCode)
	{
		this.enableCKDPreserveMirror = enableCKDPreserveMirror;
		this.enableFBPreserveMirror = enableFBPreserveMirror;
		this.errorCode = errorCode;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIResult#isSuccessful()
	 */
	public boolean isSuccessful() {
		// success starts false and is set true on the first call made while errorCode is zero;
		// this method never sets it back to false, so the call changes state.
		if(errorCode==0)
			success = true;
		return success;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NIResult#getCode()
	 */
	public int getCode() { 
		return errorCode;
	}
	
	public boolean isSupportFBPreserveMirror()
	{
		return enableCKDPreserveMirror;
	}
	
	public boolean isSupportCKDPreserveMirror()
	{
		return enableFBPreserveMirror;
	}
}

/*
 * Abort transaction message of type 21 that stores an error code and carries its error data as the
 * transaction parameters. getNodes returns null, listing no nodes.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;

public class NIAbortTransaction  extends NITransaction {
	
	private static final long serialVersionUID = 1;
	    
	public NIAbortTransaction(int errorCode, Object[] errorData) {
		this();
		setErrorCode(errorCode);

		setParams(errorData);		
	}
	
	public NIAbortTransaction() {
		setType(21);
	}
	
	/**
	 * Stub... in case abort has to be cascaded
	 * 
	 */
	public NIRoutingTableEntry[] getNodes() {
		return null;
	}
	
	public Object [] getErrorData() {
		return getParams();
	}
}

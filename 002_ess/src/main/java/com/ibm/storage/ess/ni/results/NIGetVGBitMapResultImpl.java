/*
 * Pairs a byte array with the resource ID, success flag and code passed to NIConfigResultImpl.
 * getBitMap returns the same array reference the constructor received, so changes made through
 * either reference are shared.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIGetVGBitMapResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIGetVGBitMapResultImpl extends NIConfigResultImpl implements NIGetVGBitMapResult {

	private static final long serialVersionUID = 1L;
	
	private byte[] volMap = null;
	
	public NIGetVGBitMapResultImpl(byte[] volMap, 
			boolean successful, long code, NIResourceID resourceID) {
		super(resourceID, successful, code);
		this.volMap = volMap;		
	}

	public byte[] getBitMap() {
		return this.volMap;
	}
}
